// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network.chat;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.util.FormattedCharSequence;

/** A piece of chat text: literal or translated, with a style and appended siblings. */
public interface Component {
    Style getStyle();

    List<Component> getSiblings();

    /** The text of this component alone, without its siblings (translated when translatable). */
    String contentsText();

    MutableComponent copy();

    /** The plain text, siblings included. */
    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, part) -> text.append(part), Style.EMPTY);
        return text.toString();
    }

    /** Each part of the text with its effective style, in order. */
    default void visit(BiConsumer<Style, String> output, Style parent) {
        Style style = getStyle().applyTo(parent);
        output.accept(style, contentsText());
        for (Component sibling : getSiblings()) sibling.visit(output, style);
    }

    default FormattedCharSequence getVisualOrderText() {
        java.util.List<FormattedCharSequence> parts = new java.util.ArrayList<>();
        visit((style, part) -> parts.add(FormattedCharSequence.forward(part, style)), Style.EMPTY);
        return FormattedCharSequence.composite(parts);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
