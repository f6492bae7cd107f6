// Stand-in for Minecraft (not the game), Mojang name: chat text (intermediary class_2561).
package net.minecraft.network.chat;

import net.minecraft.class_2561;

public interface Component extends class_2561 {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
