// Stand-in for Minecraft 1.12 under Forge names (not the game): chat text.
package net.minecraft.util.text;

public interface ITextComponent {
    Style func_150256_b();

    ITextComponent func_150257_a(ITextComponent sibling);

    ITextComponent func_150258_a(String text);

    /** The text as the stand-in console prints it. */
    String toChatLine();
}
