// Stand-in for Minecraft (not the game), intermediary name: a registry; field_25298 is the older
// name of the dimension registry's key.
package net.minecraft;

public interface class_2378<T> {
    class_5321<class_2378<class_1937>> field_25298 = class_7924.field_41223;
}
