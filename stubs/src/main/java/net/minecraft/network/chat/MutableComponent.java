// Stand-in for Minecraft (not the game), Mojang name: chat text that can be styled (intermediary
// class_5250).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.class_5250;

public class MutableComponent extends class_5250 implements Component {
    MutableComponent(String text) {
        super(text);
    }

    public MutableComponent withStyle(ChatFormatting format) {
        method_27692(format.color());
        return this;
    }
}
