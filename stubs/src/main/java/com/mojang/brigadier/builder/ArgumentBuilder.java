// Stand-in for Mojang's Brigadier, written from this project's callers.
package com.mojang.brigadier.builder;

import java.util.Collection;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * Builds one node of a command tree; {@code T} is the builder's own type, so that chained calls
 * keep it.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    /** Adds a node that may follow this one (built now, from the builder as it stands). */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.addChild(argument.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Only sources that pass the test may use this node and what follows it. */
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public Collection<CommandNode<S>> getArguments() {
        return arguments.getChildren();
    }

    public abstract CommandNode<S> build();
}
