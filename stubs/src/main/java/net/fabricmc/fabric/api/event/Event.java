// Stand-in for the Fabric API (not the real one): an event's listeners, which the stand-in server
// calls in order. Architectury's stand-in events use it too.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }
}
