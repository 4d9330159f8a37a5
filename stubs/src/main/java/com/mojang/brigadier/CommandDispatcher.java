// Stand-in for Mojang's Brigadier, written from this project's callers.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * A command tree that reads typed lines and runs them. Words are separated by single spaces; at
 * each step a literal that matches the next word is taken, otherwise each argument the source may
 * use is tried, and of all the ways through, one that reads the whole line and ends on a command
 * wins.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds a command; a first word already registered gets the new branches merged into it. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /** Runs the command of the last matched node, or says why the line cannot run. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            // With several errors, this throws the first. Brigadier throws the stored error only
            // when there is exactly one, and otherwise reports an unknown command or argument.
            if (!parse.getExceptions().isEmpty()) {
                throw parse.getExceptions().values().iterator().next();
            }
            if (parse.nodes.isEmpty()) {
                throw new CommandSyntaxException("Unknown or incomplete command", reader.getString(), reader.getCursor());
            }
            throw new CommandSyntaxException("Incorrect argument for command", reader.getString(), reader.getCursor());
        }
        Command<S> command = parse.nodes.isEmpty() ? null : parse.nodes.get(parse.nodes.size() - 1).getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", reader.getString(), reader.getCursor());
        }
        return command.run(parse.getContext());
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Path<S> best = parseChildren(root, reader, source, new Path<>());
        reader.setCursor(best.cursor);
        return new ParseResults<>(source, reader, best.nodes, best.starts, best.ends, best.arguments, best.exceptions);
    }

    private Path<S> parseChildren(CommandNode<S> parent, StringReader reader, S source, Path<S> sofar) {
        String input = reader.getString();
        int start = reader.getCursor();
        Path<S> best = null;
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        for (CommandNode<S> child : relevantChildren(parent, reader, source)) {
            reader.setCursor(start);
            Path<S> path = sofar.copy();
            try {
                child.parse(reader, path.arguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            input, reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            path.nodes.add(child);
            path.starts.add(start);
            path.ends.add(reader.getCursor());
            Path<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseChildren(child, reader, source, path);
            } else {
                path.cursor = reader.getCursor();
                result = path;
            }
            if (best == null || result.isBetterThan(best, input.length())) {
                best = result;
            }
        }
        if (best == null) {
            sofar.cursor = start;
            sofar.exceptions = errors;
            return sofar;
        }
        return best;
    }

    /** A usable literal that matches the next word whole, or else every usable argument. */
    private List<CommandNode<S>> relevantChildren(CommandNode<S> parent, StringReader reader, S source) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        String word = space < 0 ? rest : rest.substring(0, space);
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.getLiteral().equals(word)) {
                    return List.of(child);
                }
            } else {
                arguments.add(child);
            }
        }
        return arguments;
    }

    /**
     * The completions for the last word of the parsed line: what the provider of each argument
     * that may stand there offers, and the literals that start with what is typed.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int count = parse.nodes.size();
        Map<String, Object> arguments = new LinkedHashMap<>(parse.arguments);
        CommandNode<S> parent;
        int start;
        if (count > 0 && parse.ends.get(count - 1) >= input.length()) {
            // The last word was read by the last node: offer what may stand in its place.
            CommandNode<S> last = parse.nodes.get(count - 1);
            if (last instanceof ArgumentCommandNode) {
                arguments.remove(last.getName());
            }
            parent = count > 1 ? parse.nodes.get(count - 2) : root;
            start = parse.starts.get(count - 1);
        } else {
            parent = count > 0 ? parse.nodes.get(count - 1) : root;
            start = count > 0 ? parse.ends.get(count - 1) + 1 : 0;
        }
        S source = parse.getSource();
        CommandContext<S> context = new CommandContext<>(source, input, arguments);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)));
            } catch (CommandSyntaxException e) {
                // A provider that cannot read the line so far offers nothing.
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(done -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }

    /** One way through the tree, as far as it got. */
    private static final class Path<S> {
        final List<CommandNode<S>> nodes = new ArrayList<>();
        final List<Integer> starts = new ArrayList<>();
        final List<Integer> ends = new ArrayList<>();
        final Map<String, Object> arguments = new LinkedHashMap<>();
        Map<CommandNode<S>, CommandSyntaxException> exceptions = Map.of();
        int cursor;

        Path<S> copy() {
            Path<S> copy = new Path<>();
            copy.nodes.addAll(nodes);
            copy.starts.addAll(starts);
            copy.ends.addAll(ends);
            copy.arguments.putAll(arguments);
            return copy;
        }

        /** Reading the whole line first, then ending on a command, then no error, then reading further. */
        boolean isBetterThan(Path<S> other, int length) {
            int[] mine = rank(length);
            int[] theirs = other.rank(length);
            for (int i = 0; i < mine.length; i++) {
                if (mine[i] != theirs[i]) {
                    return mine[i] > theirs[i];
                }
            }
            return false;
        }

        private int[] rank(int length) {
            boolean whole = cursor >= length;
            // Brigadier ranks only on reading the whole line and on having no errors. Ranking on
            // ending at a command, and on how far the cursor got, is added here.
            boolean runs = whole && !nodes.isEmpty() && nodes.get(nodes.size() - 1).getCommand() != null;
            return new int[] {whole ? 1 : 0, runs ? 1 : 0, exceptions.isEmpty() ? 1 : 0, cursor};
        }
    }
}
