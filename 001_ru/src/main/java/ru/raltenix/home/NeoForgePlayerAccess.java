/*
 * Adapts a live ServerPlayer to the platform-neutral IPlayerAccess interface, translating chat
 * output, teleports, permission checks and position snapshots between the core HomeLocation
 * (dimension held as a string id) and Minecraft's own types.
 */
package ru.raltenix.home;

import java.util.Collections;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import ru.raltenix.home.core.IPlayerAccess;
import ru.raltenix.home.core.data.HomeLocation;

public class NeoForgePlayerAccess implements IPlayerAccess {
    private final ServerPlayer player;

    public NeoForgePlayerAccess(ServerPlayer player) {
        this.player = player;
    }

    @Override public UUID getUUID() { return player.getUUID(); }
    @Override public String getName() { return player.getName().getString(); }

    @Override
    public void sendMessage(String message, boolean error) {
        // Only the §a, §c and §e codes are stripped. The colour is red for errors, otherwise
        // yellow if the text held §e, otherwise green, so sendMessage("§eWaiting", false) shows a
        // yellow "Waiting".
        String cleanMessage = message.replace("§a", "").replace("§c", "").replace("§e", "");

        ChatFormatting format = error ? ChatFormatting.RED : (message.contains("§e") ? ChatFormatting.YELLOW : ChatFormatting.GREEN);

        player.sendSystemMessage(Component.literal(cleanMessage).withStyle(format));
    }

    @Override
    public void teleport(HomeLocation location) {
        // The stored dimension string becomes a level key, and if that level is not loaded on this
        // server the player gets an error message instead of moving. The empty relative-flag set
        // makes x, y, z, yaw and pitch absolute.
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(location.dimension));
        ServerLevel world = player.server.getLevel(key);
        if (world != null) {
            player.teleportTo(world, location.x, location.y, location.z, Collections.emptySet(), location.yaw, location.pitch);
        } else {
            sendMessage("§cInvalid dimension: " + location.dimension, true);
        }
    }

    @Override
    public boolean hasPermission(String permission, int defaultLevel) {
        // The result depends only on the vanilla permission level given by defaultLevel.
        return player.hasPermissions(defaultLevel);
    }

    @Override
    public HomeLocation getCurrentLocation() {
        return new HomeLocation(
                player.level().dimension().location().toString(),
                player.getX(), player.getY(), player.getZ(),
                player.getYRot(), player.getXRot()
        );
    }
}
