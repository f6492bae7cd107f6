/*
 * Stores home locations per player UUID in a map of maps, with no synchronization. A player's
 * inner map is created on the first add and dropped when the last home is removed, so removal
 * leaves no empty entries.
 */
package ru.raltenix.home.core.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HomeData {
    // Map<PlayerUUID, Map<HomeName, HomeLocation>>
    private final Map<UUID, Map<String, HomeLocation>> playerHomes = new HashMap<>();

    public void addHome(UUID uuid, String name, HomeLocation location) {
        playerHomes.computeIfAbsent(uuid, k -> new HashMap<>()).put(name, location);
    }

    public void removeHome(UUID uuid, String name) {
        Map<String, HomeLocation> homes = playerHomes.get(uuid);
        if (homes != null) {
            homes.remove(name);
            if (homes.isEmpty()) {
                playerHomes.remove(uuid);
            }
        }
    }

    /**
     * Returns false when the player has no homes, when oldName is missing or when newName is
     * taken. Renaming a home to its own name also fails, because newName already exists.
     */
    public boolean renameHome(UUID uuid, String oldName, String newName) {
        Map<String, HomeLocation> homes = playerHomes.get(uuid);
        if (homes != null && homes.containsKey(oldName) && !homes.containsKey(newName)) {
            HomeLocation loc = homes.remove(oldName);
            homes.put(newName, loc);
            return true;
        }
        return false;
    }

    public HomeLocation getHome(UUID uuid, String name) {
        Map<String, HomeLocation> homes = playerHomes.get(uuid);
        return homes != null ? homes.get(name) : null;
    }

    /**
     * A player with homes gets the live inner map, while a player without any gets a fresh empty
     * map that is not stored, so writes to it are lost.
     */
    public Map<String, HomeLocation> getHomes(UUID uuid) {
        return playerHomes.getOrDefault(uuid, new HashMap<>());
    }

    /**
     * Returns the live map that HomeManager serializes.
     */
    public Map<UUID, Map<String, HomeLocation>> getAllHomes() {
        return playerHomes;
    }

    /**
     * putAll copies only the top-level entries, so the inner maps stay shared with the argument.
     */
    public void setAllHomes(Map<UUID, Map<String, HomeLocation>> homes) {
        playerHomes.clear();
        playerHomes.putAll(homes);
    }
}
