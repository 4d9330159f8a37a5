// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** A fixed-width font: every character is 6 pixels wide and a line is 9 pixels high. */
public class Font {
    /**
     * Every character is 6 wide here; the game's font measures each glyph on its own, so real
     * widths differ.
     */
    private static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(FormattedCharSequence.plainText(text));
    }

    /**
     * Wraps the text into lines at most maxWidth wide, breaking at spaces (the space at a break is
     * dropped) and at line feeds; a word wider than a line is cut. Each part keeps its style. Empty
     * text gives one empty line.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<Glyph> glyphs = new ArrayList<>();
        text.visit((style, part) -> part.codePoints().forEach(c -> glyphs.add(new Glyph(c, style))), Style.EMPTY);
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);

        List<List<Glyph>> lines = new ArrayList<>();
        List<Glyph> line = new ArrayList<>();
        int i = 0;
        while (i < glyphs.size()) {
            int c = glyphs.get(i).codePoint();
            if (c == '\n') {
                lines.add(line);
                line = new ArrayList<>();
                i++;
                continue;
            }
            if (c == ' ') {
                line.add(glyphs.get(i++));
                continue;
            }
            int end = i;
            while (end < glyphs.size() && glyphs.get(end).codePoint() != ' ' && glyphs.get(end).codePoint() != '\n') end++;
            List<Glyph> word = glyphs.subList(i, end);
            i = end;
            if (line.size() + word.size() <= perLine) {
                line.addAll(word);
                continue;
            }
            trimTrailingSpaces(line);
            if (!line.isEmpty()) {
                lines.add(line);
                line = new ArrayList<>();
            }
            int start = 0;
            while (word.size() - start > perLine) {
                lines.add(new ArrayList<>(word.subList(start, start + perLine)));
                start += perLine;
            }
            line.addAll(word.subList(start, word.size()));
        }
        lines.add(line);

        List<FormattedCharSequence> result = new ArrayList<>();
        for (List<Glyph> l : lines) result.add(toSequence(l));
        return result;
    }

    /** Draws the text into the buffer (which keeps only the text); returns the x where the text ends. */
    public int drawInBatch(Component text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        // Nothing is drawn; only a BufferSource records the string, and colour, light and display
        // mode are ignored.
        if (buffer instanceof MultiBufferSource.BufferSource source) source.addText(text.getString());
        return (int) x + width(text) + (dropShadow ? 1 : 0);
    }

    private static void trimTrailingSpaces(List<Glyph> line) {
        while (!line.isEmpty() && line.get(line.size() - 1).codePoint() == ' ') line.remove(line.size() - 1);
    }

    private static FormattedCharSequence toSequence(List<Glyph> line) {
        List<FormattedCharSequence> parts = new ArrayList<>();
        StringBuilder run = new StringBuilder();
        Style runStyle = null;
        for (Glyph glyph : line) {
            if (runStyle != null && !runStyle.equals(glyph.style())) {
                parts.add(FormattedCharSequence.forward(run.toString(), runStyle));
                run.setLength(0);
            }
            runStyle = glyph.style();
            run.appendCodePoint(glyph.codePoint());
        }
        if (runStyle != null) parts.add(FormattedCharSequence.forward(run.toString(), runStyle));
        return FormattedCharSequence.composite(parts);
    }

    private record Glyph(int codePoint, Style style) {
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
