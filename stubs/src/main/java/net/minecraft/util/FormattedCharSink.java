// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** Takes one code point with its style; returns false to stop. */
    boolean accept(int index, Style style, int codePoint);
}
