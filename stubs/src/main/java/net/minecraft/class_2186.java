// Stand-in for Minecraft (not the game), intermediary name: the players selector argument: @a
// (everyone), @p (the nearest player: a player running the command is nearest to itself), @r (one
// at random), @s (the one running it), or a player's name.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Random;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike the game's selector parser, this one reads no bracketed options and no UUID, and keeps
 * the selector as a plain string that method_9312 resolves.
 */
public final class class_2186 implements ArgumentType<String> {
    private static final Random RANDOM = new Random();

    public static class_2186 method_9308() {
        return new class_2186();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String kind = reader.canRead() ? String.valueOf(reader.peek()) : "";
            if (!"aprs".contains(kind) || kind.isEmpty()) {
                throw new CommandSyntaxException("Unknown selector type '@" + kind + "'");
            }
            reader.skip();
            return "@" + kind;
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) {
            throw new CommandSyntaxException("Invalid name or UUID");
        }
        return name;
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> online = source.method_9211().method_3760().players();
        List<class_3222> found = switch (selector) {
            case "@a" -> online;
            // From the server, @p gives nothing here, where the game picks the player nearest the
            // server's position.
            case "@p", "@s" -> source.method_43737() ? List.of(source.method_9207()) : List.of();
            case "@r" -> online.isEmpty() ? List.of() : List.of(online.get(RANDOM.nextInt(online.size())));
            default -> {
                class_3222 player = source.method_9211().method_3760().byName(selector);
                yield player == null ? List.of() : List.of(player);
            }
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }
}
