// Stand-in for Architectury (not the real library): the server has started, or is stopping.
package dev.architectury.event.events.common;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class LifecycleEvent {
    public static final Event<ServerState> SERVER_STARTED = new Event<>();
    public static final Event<ServerState> SERVER_STOPPING = new Event<>();

    private LifecycleEvent() {
    }

    @FunctionalInterface
    public interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
