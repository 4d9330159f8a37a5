// Stand-in for Mojang's Brigadier, written from this project's callers.
package com.mojang.brigadier;

import java.util.List;
import java.util.Map;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/**
 * How far a typed line got through a command tree: the nodes it matched, the argument values, the
 * reader left where matching stopped, and why the next word matched nothing (if it did not).
 */
public class ParseResults<S> {
    private final S source;
    private final StringReader reader;
    final List<CommandNode<S>> nodes;
    final List<Integer> starts;
    final List<Integer> ends;
    final Map<String, Object> arguments;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(S source, StringReader reader, List<CommandNode<S>> nodes, List<Integer> starts, List<Integer> ends,
            Map<String, Object> arguments, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.source = source;
        this.reader = reader;
        this.nodes = nodes;
        this.starts = starts;
        this.ends = ends;
        this.arguments = arguments;
        this.exceptions = exceptions;
    }

    /**
     * This gives a CommandContext; Brigadier's getContext gives a CommandContextBuilder.
     */
    public CommandContext<S> getContext() {
        return new CommandContext<>(source, reader.getString(), arguments);
    }

    public StringReader getReader() {
        return reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }

    S getSource() {
        return source;
    }
}
