package ru.raltenix.home.core.data;

/**
 * A saved home: the dimension id (a world name on Bukkit), the position and the facing.
 */
public class HomeLocation {
    public String dimension;
    public double x, y, z;
    public float yaw, pitch;

    public HomeLocation(String dimension, double x, double y, double z, float yaw, float pitch) {
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
