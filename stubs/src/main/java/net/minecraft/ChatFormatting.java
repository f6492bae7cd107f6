// Stand-in for Minecraft (not the game), Mojang name: a chat colour (intermediary class_124).
package net.minecraft;

public enum ChatFormatting {
    RED(class_124.field_1061), YELLOW(class_124.field_1054), GREEN(class_124.field_1060);

    private final class_124 color;

    ChatFormatting(class_124 color) {
        this.color = color;
    }

    public class_124 color() {
        return color;
    }
}
