package ru.raltenix.home.core;

import java.util.UUID;

import ru.raltenix.home.core.data.HomeLocation;

public interface IPlayerAccess {
    UUID getUUID();
    String getName();
    void sendMessage(String message, boolean error);
    /**
     * Moves the player to the given home location; delayed teleports call it from the main-thread
     * task, not the scheduler thread.
     */
    void teleport(HomeLocation location);
    boolean hasPermission(String permissionNodeOrLevel, int defaultLevel);
    
    // Get current location of player for setting a home
    HomeLocation getCurrentLocation();
}
