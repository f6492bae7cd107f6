// Stand-in for Minecraft 1.12 under Forge names (not the game): plain chat text with appended
// pieces.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public class TextComponentString implements ITextComponent {
    private final String text;
    private final List<ITextComponent> siblings = new ArrayList<>();
    private final Style style = new Style();

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public Style func_150256_b() {
        return style;
    }

    @Override
    public ITextComponent func_150257_a(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public ITextComponent func_150258_a(String text) {
        return func_150257_a(new TextComponentString(text));
    }

    @Override
    public String toChatLine() {
        // The style's colour never reaches the printed line; only the text and the siblings' text
        // do.
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(sibling -> all.append(sibling.toChatLine()));
        return all.toString();
    }
}
