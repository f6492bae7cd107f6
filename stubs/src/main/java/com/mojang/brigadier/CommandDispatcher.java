// Stand-in for Brigadier (not the real library): dispatches a typed line (without its "/") through
// the registered command trees, and completes a partly typed one.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(roots, new StringReader(input), arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> parse(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        int start = reader.getCursor();
        // The first relevant node that parses to the end wins, in registration order, and only the
        // last error is thrown. Brigadier instead parses every relevant node and ranks the
        // results, so with overlapping argument nodes the chosen command can differ.
        for (ArgumentBuilder<S, ?> node : relevant(nodes, reader)) {
            Map<String, Object> parsed = new HashMap<>(arguments);
            reader.setCursor(start);
            try {
                node.parse(reader, parsed);
                Command<S> command;
                if (!reader.canRead()) {
                    command = node.getCommand();
                    if (command == null) {
                        throw new CommandSyntaxException("Unknown or incomplete command");
                    }
                } else if (reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                } else {
                    reader.skip();
                    command = parse(node.getChildren(), reader, parsed);
                }
                arguments.putAll(parsed);
                return command;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }

    /** A literal that matches the next word is tried alone; otherwise the arguments are. */
    private List<ArgumentBuilder<S, ?>> relevant(List<ArgumentBuilder<S, ?>> nodes, StringReader reader) {
        String word = reader.getRemaining().split(" ", 2)[0];
        List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (node instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().equals(word)) {
                    return List.of(node);
                }
            } else {
                arguments.add(node);
            }
        }
        return arguments;
    }

    /** The completions, sorted, for the last piece of a partly typed line. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        TreeSet<String> found = new TreeSet<>();
        complete(roots, new StringReader(input), new HashMap<>(), source, found);
        return new ArrayList<>(found);
    }

    private void complete(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, Map<String, Object> arguments, S source,
            TreeSet<String> found) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> node : nodes) {
            Map<String, Object> parsed = new HashMap<>(arguments);
            reader.setCursor(start);
            try {
                node.parse(reader, parsed);
                if (reader.canRead() && reader.peek() == ' ') {
                    reader.skip();
                    complete(node.getChildren(), reader, parsed, source, found);
                    continue;
                }
            } catch (CommandSyntaxException e) {
                // the text at the cursor is only partly typed
            }
            SuggestionsBuilder builder = new SuggestionsBuilder(reader.getString(), start);
            node.listSuggestions(new CommandContext<>(source, arguments), builder);
            found.addAll(builder.buildFuture().join().getList());
        }
    }
}
