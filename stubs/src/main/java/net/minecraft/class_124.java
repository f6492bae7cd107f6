// Stand-in for Minecraft (not the game), intermediary name: a chat colour.
package net.minecraft;

public enum class_124 {
    field_1061, field_1054, field_1060, field_1065, field_1075, field_1080
}
