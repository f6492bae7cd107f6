// Stand-in for Minecraft (not the game), Mojang name: a world's saved data by name. The stand-in
// keeps it for the server's lifetime and writes no .dat files.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        @SuppressWarnings("unchecked")
        T data = (T) cache.computeIfAbsent(name, key -> factory.constructor().get());
        return data;
    }
}
