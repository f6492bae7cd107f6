// Stand-in for Minecraft 1.12 under Forge names (not the game): the style of chat text.
package net.minecraft.util.text;

public class Style {
    private TextFormatting color;

    public Style func_150238_a(TextFormatting color) {
        this.color = color;
        return this;
    }
}
