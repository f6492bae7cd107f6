// Stand-in for Minecraft (not the game), intermediary name: the style of chat text.
package net.minecraft;

public record class_2583(class_124 color, class_2558 click, class_2568 hover) {
    class_2583 withColor(class_124 color) {
        return new class_2583(color, click, hover);
    }

    public class_2583 method_10958(class_2558 click) {
        return new class_2583(color, click, hover);
    }

    public class_2583 method_10949(class_2568 hover) {
        return new class_2583(color, click, hover);
    }
}
