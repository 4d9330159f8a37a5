// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * What the GUI draws with. Nothing is drawn, but the text it was asked to draw is kept, in order,
 * as plain strings ({@link #getDrawnText}), and so are the areas filled with a visible colour.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnText = new ArrayList<>();
    private final List<int[]> filledAreas = new ArrayList<>();

    /** Graphics drawing for that client. */
    public GuiGraphics(Minecraft minecraft) {
    }

    public PoseStack pose() {
        return pose;
    }

    /** The plain text of every string drawn so far, oldest first. */
    public List<String> getDrawnText() {
        return Collections.unmodifiableList(drawnText);
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        drawnText.add(text);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, FormattedCharSequence.plainText(text), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawCenteredString(font, FormattedCharSequence.plainText(text), x, y, color);
    }

    /** Fills with a colour that shows (alpha above 0) are kept, as {minX, minY, maxX, maxY, color}. */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        if ((color >>> 24) != 0) filledAreas.add(new int[]{minX, minY, maxX, maxY, color});
    }

    /** The areas filled so far with a visible colour, oldest first. */
    public List<int[]> getFilledAreas() {
        return Collections.unmodifiableList(filledAreas);
    }

    /**
     * Draws nothing, unlike the game's blit.
     */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    /**
     * No scissor is kept, so later draws are not clipped as in the game.
     */
    public void enableScissor(int minX, int minY, int maxX, int maxY) {
    }

    /**
     * The game's pop fails on an empty scissor stack; this one never does.
     */
    public void disableScissor() {
    }
}
