// Stand-in for Minecraft (not the game), intermediary name: which coordinates of a teleport are
// relative. No caller names one, so the stand-in has none and every teleport is absolute.
package net.minecraft;

public enum class_2709 {
}
