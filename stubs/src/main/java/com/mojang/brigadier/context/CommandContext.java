// Stand-in for Mojang's Brigadier, written from this project's callers.
package com.mojang.brigadier.context;

import java.util.LinkedHashMap;
import java.util.Map;

/** The source of a typed line and the argument values read from it. */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;

    public CommandContext(S source, String input, Map<String, ?> arguments) {
        this.source = source;
        this.input = input;
        this.arguments = new LinkedHashMap<>(arguments);
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    /**
     * The value of the named argument.
     *
     * @throws IllegalArgumentException when the line has no such argument or it is of another type
     */
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object value = arguments.get(name);
        // Asking for int.class throws here, since the boxed value is not an int; Brigadier maps
        // primitives to wrappers and accepts it.
        if (value != null && !clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                    + value.getClass().getSimpleName() + ", not " + clazz.getSimpleName());
        }
        return clazz.cast(value);
    }
}
