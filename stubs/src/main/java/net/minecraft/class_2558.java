// Stand-in for Minecraft (not the game), intermediary names: what clicking chat text does; the
// nested class_10609 and class_10610 are the run and suggest kinds of newer versions.
package net.minecraft;

public class class_2558 {
    private final class_2559 action;
    private final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    public class_2559 action() {
        return action;
    }

    public String value() {
        return value;
    }

    public enum class_2559 {
        field_11750("run"), field_11745("suggest"), field_21462("copy");

        final String kind;

        class_2559(String kind) {
            this.kind = kind;
        }
    }

    public static class class_10609 extends class_2558 {
        public class_10609(String command) {
            super(class_2559.field_11750, command);
        }
    }

    public static class class_10610 extends class_2558 {
        public class_10610(String command) {
            super(class_2559.field_11745, command);
        }
    }
}
