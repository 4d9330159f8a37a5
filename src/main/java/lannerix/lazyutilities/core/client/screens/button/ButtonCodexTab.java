/*
 * Draws a tab-style button with one of three lazy_utilities textures and a centred label, and
 * keeps a selected flag that callers set through the setter. Selection outranks hover when the
 * texture is chosen, and it turns the label yellow.
 */
package lannerix.lazyutilities.core.client.screens.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ButtonCodexTab extends Button {

    /**
     * Changes only how the tab is drawn; pressing still runs whatever handler the constructor was
     * given.
     */
    private boolean selected;

    private static final ResourceLocation BUTTON_DEFAULT = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "textures/gui/button_default.png");
    private static final ResourceLocation BUTTON_HELD = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "textures/gui/button_held.png");
    private static final ResourceLocation BUTTON_SELECTED = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "textures/gui/button_selected.png");

    public ButtonCodexTab(int x, int y, int width, int height, Component title, OnPress onPress, boolean selected) {
        super(x, y, width, height, title, onPress, DEFAULT_NARRATION);
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void renderWidget(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        Font font = minecraft.font;

        ResourceLocation texture;
        // The inactive check comes first, so a disabled tab uses the default look even when it is
        // selected or hovered.
        if (!active) {
            texture = BUTTON_DEFAULT;
        } else if (selected) {
            texture = BUTTON_SELECTED;
        } else if (isHoveredOrFocused()) {
            texture = BUTTON_HELD;
        } else {
            texture = BUTTON_DEFAULT;
        }

        // Stretches the whole 20x20 texture over the widget's current width and height.
        gg.blit(texture, getX(), getY(), getWidth(), getHeight(), 0, 0, 20, 20, 20, 20);

        int textColor = active ? (selected ? 0xFFFF00 : 0xFFFFFF) : 0xA0A0A0;
        // (height - 8) / 2 centres an 8-pixel-tall band, so a height of 20 puts the text 6 pixels
        // below the top.
        gg.drawCenteredString(font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, textColor);
    }
}
