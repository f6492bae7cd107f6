// Stand-in for Minecraft (not the game), intermediary names: text shown on hovering over chat
// text; class_10613 is the show-text kind of newer versions.
package net.minecraft;

public class class_2568 {
    private final class_2561 text;

    public class_2568(class_5247 action, class_2561 text) {
        this.text = text;
    }

    public enum class_5247 {
        field_24342
    }

    public static class class_10613 extends class_2568 {
        public class_10613(class_2561 text) {
            super(class_5247.field_24342, text);
        }
    }
}
