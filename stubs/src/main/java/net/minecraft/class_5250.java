// Stand-in for Minecraft (not the game), intermediary name: chat text that can be styled and
// appended to.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import standin.Console;

public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = new class_2583(null, null, null);

    protected class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27692(class_124 color) {
        style = style.withColor(color);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    @Override
    public String getString() {
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(sibling -> all.append(sibling.getString()));
        return all.toString();
    }

    @Override
    public String toChatLine() {
        // Colour and hover never reach the console; only this piece's own click action is printed,
        // after all sibling text.
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(sibling -> all.append(sibling.toChatLine()));
        class_2558 click = style.click();
        return click == null ? all.toString() : all + Console.action(click.action().kind, click.value());
    }
}
