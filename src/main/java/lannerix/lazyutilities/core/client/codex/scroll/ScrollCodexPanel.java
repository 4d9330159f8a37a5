/*
 * Base for a clipped vertical scroll area. Subclasses supply the content height, the panel drawing
 * and the content drawing, while this class keeps the offset clamped and maps wheel and drag input
 * onto it. Rendering clips to the bounds, fills a translucent backdrop, calls drawPanel and then
 * renderContents, removes the clip and draws the scrollbar last. A press inside the area starts
 * drag mode, and any release ends it.
 */
package lannerix.lazyutilities.core.client.codex.scroll;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.util.Mth;

import org.apache.logging.log4j.util.InternalApi;
import org.jetbrains.annotations.NotNull;

public abstract class ScrollCodexPanel extends AbstractWidget {

    protected final Minecraft minecraft;
    /**
     * Pixels scrolled from the top. setScrollAmount keeps it within [0, max(0, contentHeight -
     * height)].
     */
    protected double scrollAmount = 0;
    protected boolean scrolling = false;

    public ScrollCodexPanel(Minecraft mc, int x, int y, int width, int height, int size) {
        super(x, y, width, height, CommonComponents.EMPTY);
        this.minecraft = mc;
    }

    public abstract int getContentHeight();

    public void setScrollAmount(double amount) {
        // For example, content of 300 in a 120px area clamps to [0, 180]. Content shorter than the
        // area gives a maximum of 0, pinning it to the top.
        this.scrollAmount = Mth.clamp(amount, 0, Math.max(0, getContentHeight() - this.height));
    }

    public double getScrollAmount() {
        return this.scrollAmount;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= getX() && mouseX < getX() + this.width &&
                mouseY >= getY() && mouseY < getY() + this.height;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (isMouseOver(mouseX, mouseY)) {
            this.scrolling = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        this.scrolling = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // A positive dragY (dragging downward) lowers the offset, so the content follows the
        // pointer.
        if (this.scrolling) {
            this.setScrollAmount(this.scrollAmount - dragY);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta, double deltaY) {
        if (isMouseOver(mouseX, mouseY)) {
            // Each wheel unit moves 10px, and a positive deltaY scrolls toward the top. Clamping
            // absorbs overshoot at either end.
            this.setScrollAmount(this.scrollAmount - deltaY * 10);
            return true;
        }
        return false;
    }

    protected abstract void renderContents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    @InternalApi
    public abstract void drawPanel(GuiGraphics gg, int entryRight, final int relativeY, Tesselator tess, int mouseX, int mouseY);

    @Override
    public void renderWidget(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {

        // The backdrop, drawPanel and renderContents all draw inside this clip. The scrollbar is
        // drawn only after the clip is removed.
        enableScissor(gg);
        var tess = Tesselator.getInstance();

        // Apply scissor before calling the rendering of the items
        gg.fill(getX(), getY(), getX() + this.width, getY() + this.height, 0x66000000);
        // The panel receives the same top offset, getY() - scrollAmount, that subclasses use for
        // their content.
        this.drawPanel(gg, getX() + width, getY() - (int) scrollAmount, tess, mouseX, mouseY);
        renderContents(gg, mouseX, mouseY, partialTick);

        disableScissor(gg);

        renderScrollBar(gg);
    }

    protected void enableScissor(GuiGraphics gg) {
        gg.enableScissor(getX(), getY(), getX() + this.width, getY() + this.height);
    }

    protected void disableScissor(GuiGraphics gg) {
        gg.disableScissor();
    }

    protected void renderScrollBar(GuiGraphics gg) {
        int contentHeight = getContentHeight();
        // The bar appears only when the content overflows. Its thumb length is proportional, so a
        // 120px area with 300 of content gives 48, and it never drops below 20.
        if (contentHeight > this.height) {
            int scrollBarWidth = 4;
            int scrollBarX = getX() + this.width - scrollBarWidth - 2;
            int scrollBarHeight = (int) ((float) this.height / contentHeight * this.height);
            scrollBarHeight = Math.max(20, scrollBarHeight);

            // The thumb travels over height - thumb length. An offset of 90 out of a maximum of
            // 180 puts it halfway down the remaining 72px, which is 36 below the top.
            int scrollBarY = getY() + (int) ((float) this.scrollAmount / (contentHeight - this.height) * (this.height - scrollBarHeight));

            gg.fill(scrollBarX + 5, scrollBarY, scrollBarX + scrollBarWidth - 3, scrollBarY + scrollBarHeight, 0xFFAAAAAA);
        }
    }

    /**
     * Helper method to render content with scissor test
     */
    @Deprecated(forRemoval = true)
    @InternalApi
    public void renderContent(GuiGraphics gg, Runnable contentRenderer) {
        // Clips arbitrary drawing to the same bounds that renderWidget uses.
        enableScissor(gg);
        contentRenderer.run();
        disableScissor(gg);
    }
}
