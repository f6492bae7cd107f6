/*
 * Plain settings holder with defaults: per-player home limit, teleport delay and cooldown in
 * seconds, and on/off feature switches.
 */
package ru.raltenix.home.core.config;

public class HomeConfig {
    public int defaultHomeLimit = 3;
    public int teleportDelaySeconds = 3;
    public int teleportCooldownSeconds = 10;
    public boolean requireStandStill = true;
    public boolean enableGUI = true;
    public boolean spawnParticles = true;
    public boolean playSound = true;
    public boolean safeTeleport = true;
}
