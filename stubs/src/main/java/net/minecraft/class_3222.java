// Stand-in for Minecraft (not the game), intermediary name: a player on the server. Players have
// permission level 0; what a player receives is printed by the stand-in console.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import standin.Console;

public class class_3222 {
    public final MinecraftServer field_13995;
    private final String name;
    private final UUID uuid;
    private class_3218 world;
    private double x, y, z;
    private float yaw, pitch;

    public class_3222(MinecraftServer server, String name, class_3218 world) {
        this.field_13995 = server;
        this.name = name;
        // As an offline-mode server names its players.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        method_14251(world, 0, 64, 0, 0, 0);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /**
     * The overlay flag is ignored; in the game, true shows the message above the hotbar instead of
     * in chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        Console.chat(name, message.toChatLine());
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> relative, float yaw, float pitch,
            boolean resetCamera) {
        method_14251(world, x, y, z, yaw, pitch);
        return true;
    }

    /**
     * Every player holds only level 0 here, whereas the game grants an operator the configured
     * level.
     */
    public boolean method_5687(int level) {
        return level <= 0;
    }

    public MinecraftServer method_5682() {
        return field_13995;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_3218 method_14220() {
        return world;
    }

    public class_3218 method_51469() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }
}
