// Stand-in for Minecraft (not the game), intermediary name: chat text.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    String getString();

    /** The text as the stand-in console prints it, each clickable piece followed by its action. */
    String toChatLine();
}
