// Stand-in for Minecraft (not the game), intermediary name: the registries that commands may look
// up; nothing here does.
package net.minecraft;

public interface class_7157 {
}
