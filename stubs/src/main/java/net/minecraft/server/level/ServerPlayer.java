// Stand-in for Minecraft (not the game), Mojang name: a player on the server, the same object as
// the intermediary class_3222.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2709;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ServerPlayer extends net.minecraft.class_3222 implements LivingEntity {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, String name) {
        super(server, name, server.overworld());
        this.server = server;
    }

    public UUID getUUID() {
        return method_5667();
    }

    public Component getName() {
        return Component.literal(method_5477().getString());
    }

    public void sendSystemMessage(Component message) {
        method_7353(message, false);
    }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<class_2709> relative, float yaw, float pitch) {
        return method_48105(level, x, y, z, relative, yaw, pitch, false);
    }

    /**
     * Unlike the game, no player here has operator rights: only level 0 passes.
     */
    public boolean hasPermissions(int level) {
        return method_5687(level);
    }

    public Level level() {
        return (ServerLevel) method_14220();
    }

    public double getX() {
        return method_23317();
    }

    public double getY() {
        return method_23318();
    }

    public double getZ() {
        return method_23321();
    }

    public float getYRot() {
        return method_36454();
    }

    public float getXRot() {
        return method_36455();
    }
}
