// Stand-in for Brigadier (not the real library): a fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        String text = reader.getString();
        int end = reader.getCursor() + literal.length();
        // Brigadier reports this mismatch as "Expected literal" followed by the word, not with
        // this message.
        if (!text.startsWith(literal, reader.getCursor()) || end < text.length() && text.charAt(end) != ' ') {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        reader.setCursor(end);
    }

    @Override
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (literal.startsWith(builder.getRemaining().toLowerCase())) {
            builder.suggest(literal);
        }
    }
}
