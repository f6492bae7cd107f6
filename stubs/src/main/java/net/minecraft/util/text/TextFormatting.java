// Stand-in for Minecraft 1.12 under Forge names (not the game): a chat colour.
package net.minecraft.util.text;

public enum TextFormatting {
    AQUA, GREEN, RED
}
