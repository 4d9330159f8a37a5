// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * A full-window GUI. {@link Minecraft#setScreen} opens it with {@link #init(Minecraft, int, int)},
 * which sets the size and calls {@link #init()}; it is then rendered each frame and gets the key and
 * mouse input. Escape closes it ({@link #onClose}) unless {@link #shouldCloseOnEsc} says no.
 */
public abstract class Screen {
    protected final Component title;
    @Nullable
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();
    @Nullable
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Opens the screen at that (GUI-scaled) size: its widgets are dropped and made anew. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    /** The widgets, in the order they were added. */
    public List<AbstractWidget> children() {
        return Collections.unmodifiableList(children);
    }

    /** Draws the background, then the widgets. */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : children) widget.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    /** Outside a world the panorama, inside it a darkened world; nothing is drawn. */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (minecraft != null && minecraft.level == null) renderPanorama(guiGraphics, partialTick);
    }

    protected void renderPanorama(GuiGraphics guiGraphics, float partialTick) {
    }

    public void tick() {
    }

    /** Called when the screen is closed or replaced. */
    public void removed() {
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        if (minecraft != null) minecraft.setScreen(null);
    }

    /** True if the key was used: Escape closes the screen when it may be closed that way. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Unlike the game, keys never go on to the focused widget, and Tab or the arrow keys do
        // not move focus.
        if (keyCode == InputConstants.KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    /** The first widget that takes the click becomes the focused one (and is dragged with button 0). */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(children)) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                setFocused(widget);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    /** Ends a drag on the focused widget, else goes to the widget under the mouse. */
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0 && dragging) {
            dragging = false;
            if (focused != null) return focused.mouseReleased(mouseX, mouseY, button);
        }
        AbstractWidget under = widgetAt(mouseX, mouseY);
        return under != null && under.mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        AbstractWidget under = widgetAt(mouseX, mouseY);
        return under != null && under.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Nullable
    private AbstractWidget widgetAt(double mouseX, double mouseY) {
        for (AbstractWidget widget : children) if (widget.isMouseOver(mouseX, mouseY)) return widget;
        return null;
    }

    private void setFocused(@Nullable AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }
}
