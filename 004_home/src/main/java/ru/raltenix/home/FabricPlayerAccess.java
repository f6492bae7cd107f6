/*
 * Adapts a server-side player object to the IPlayerAccess interface, so the home core can read a
 * player's UUID, name and position, send chat lines and teleport without touching game classes.
 * getCurrentLocation stores the world key's identifier as a string, and teleport parses that same
 * string back to find the world.
 */
package ru.raltenix.home;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import ru.raltenix.home.core.IPlayerAccess;
import ru.raltenix.home.core.data.HomeLocation;

public class FabricPlayerAccess implements IPlayerAccess {
    private final class_3222 player;

    public FabricPlayerAccess(class_3222 player) {
        this.player = player;
    }

    @Override
    public UUID getUUID() {
        return player.method_5667();
    }

    @Override
    public String getName() {
        return player.method_5477().getString();
    }

    @Override
    public void sendMessage(String message, boolean isError) {
        // Only the §a, §c and §e codes are stripped. The style is then chosen from the flag and
        // the original text, so "§eSaved" shows as "Saved" in the §e style unless isError is set,
        // which always wins.
        String cleanMessage = message.replace("§a", "").replace("§c", "").replace("§e", "");
        class_124 format = isError ? class_124.field_1061 : (message.contains("§e") ? class_124.field_1054 : class_124.field_1060);
        player.method_7353(class_2561.method_43470(cleanMessage).method_27692(format), false);
    }

    @Override
    public void teleport(HomeLocation location) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(location.dimension));

        class_3218 world = player.method_51469().method_8503().method_3847(key);
        // A dimension string that matches no world on the server produces an error message instead
        // of a teleport.
        if (world != null) {
            player.method_48105(world, location.x, location.y, location.z, Set.of(), location.yaw, location.pitch, false);
        } else {
            sendMessage("§cInvalid dimension: " + location.dimension, true);
        }
    }

    @Override
    public boolean hasPermission(String permission, int level) {
        return true;
    }

    @Override
    public HomeLocation getCurrentLocation() {
        return new HomeLocation(
                player.method_51469().method_27983().method_29177().toString(),
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                player.method_36454(),
                player.method_36455()
        );
    }
}
