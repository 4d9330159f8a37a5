// Stand-in for Mojang's Brigadier, written from this project's callers.
package com.mojang.brigadier.exceptions;

/**
 * A typed line that cannot be parsed or run. {@link #getMessage()} gives the reason and, when the
 * input is known, where in the line it went wrong.
 */
public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_LENGTH = 10;

    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        // No stack trace is ever kept here; Brigadier keeps one by default.
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The reason alone, without the position. */
    public String getRawMessage() {
        return rawMessage;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return rawMessage;
        }
        int at = Math.min(cursor, input.length());
        String before = at > CONTEXT_LENGTH ? "..." + input.substring(at - CONTEXT_LENGTH, at) : input.substring(0, at);
        return rawMessage + " at position " + at + ": " + before + "<--[HERE]";
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
