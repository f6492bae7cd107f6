// Stand-in for Minecraft (not the game), intermediary name: a world (dimension).
package net.minecraft;

public abstract class class_1937 {
    private final class_2960 id;

    protected class_1937(class_2960 id) {
        this.id = id;
    }

    public class_5321<class_1937> method_27983() {
        return class_5321.method_29179(class_7924.field_41223, id);
    }
}
