// Stand-in for Minecraft (not the game), intermediary name: the registry keys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry("dimension");

    private class_7924() {
    }
}
