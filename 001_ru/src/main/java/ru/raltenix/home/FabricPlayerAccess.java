/*
 * Adapts one wrapped player object to IPlayerAccess so core code can read its identity and
 * position, message it, check a level and move it to a HomeLocation. Each method delegates to that
 * player; teleport turns the location's dimension string into a key and reports through
 * sendMessage when no world matches.
 */
package ru.raltenix.home;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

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
    public void sendMessage(String message, boolean error) {
        // Only these three codes are removed; any other § code stays in the text.
        String cleanMessage = message.replace("§a", "").replace("§c", "").replace("§e", "");
        // Error wins: with error true the first constant is used even if §e was present; otherwise
        // §e anywhere in the message picks the second, else the third.
        class_124 color = error ? 
            class_124.field_1061 :
            (message.contains("§e") ? class_124.field_1054 : class_124.field_1060);

        player.method_7353(
            class_2561.method_43470(cleanMessage).method_27692(color),
            false
        );
    }
    
    @Override
    public void teleport(HomeLocation location) {
        class_5321<class_1937> dimensionKey = class_5321.method_29179(
            class_2378.field_25298,
            new class_2960(location.dimension)
        );
        
        class_3218 targetWorld = player.method_5682().method_3847(dimensionKey);
        if (targetWorld != null) {
            player.method_14251(targetWorld, location.x, location.y, location.z,
                            location.yaw, location.pitch);
        } else {
            // Goes through sendMessage with error true, so the §c prefix is stripped and the error
            // colour used.
            sendMessage("§cInvalid dimension: " + location.dimension, true);
        }
    }
    
    @Override
    public boolean hasPermission(String permission, int defaultLevel) {
        return player.method_5687(defaultLevel);
    }
    
    @Override
    public HomeLocation getCurrentLocation() {
        // The dimension is stored as the key id's string, the same form teleport parses back.
        return new HomeLocation(
            player.method_14220().method_27983().method_29177().toString(),
            player.method_23317(),
            player.method_23318(),
            player.method_23321(),
            player.method_36454(),
            player.method_36455()
        );
    }
}
