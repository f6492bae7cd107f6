/*
 * Adapts a class_3222 to IPlayerAccess so the core home logic can read identity and position, send
 * messages, check permission levels and teleport. Each method delegates to the wrapped object.
 * getCurrentLocation fills a HomeLocation in the same field order that teleport reads back, using
 * the world key's string form as the dimension.
 */
package ru.raltenix.home;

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

public class ArchPlayerAccess implements IPlayerAccess {
    private final class_3222 player;

    public ArchPlayerAccess(class_3222 player) {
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
    public void sendMessage(String message, boolean error) {
        String clean = message.replace("§a", "")
                .replace("§c", "")
                .replace("§e", "");
        
        // The error flag wins. Otherwise a message that contained §e gets the field_1054 style and
        // anything else gets field_1060. Only §a, §c and §e are stripped above, so the style
        // stands in for them.
        class_124 format = error ? class_124.field_1061 : (message.contains("§e") ? class_124.field_1054 : class_124.field_1060);
        player.method_7353(class_2561.method_43470(clean).method_27692(format), false);
    }

    @Override
    public void teleport(HomeLocation location) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, new class_2960(location.dimension));
        class_3218 world = this.player.field_13995.method_3847(key);
        // A dimension string with no matching world sends an error message instead of teleporting.
        if (world != null) {
            this.player.method_14251(world, location.x, location.y, location.z, location.yaw, location.pitch);
        } else {
            sendMessage("§cInvalid dimension: " + location.dimension, true);
        }
    }

    @Override
    public boolean hasPermission(String permission, int defaultLevel) {
        // The permission node is ignored; only the permission level is checked
        return player.method_5687(defaultLevel);
    }

    @Override
    public HomeLocation getCurrentLocation() {
        return new HomeLocation(
            player.method_37908().method_27983().method_29177().toString(),
            player.method_23317(),
            player.method_23318(),
            player.method_23321(),
            player.method_36454(),
            player.method_36455()
        );
    }
}
