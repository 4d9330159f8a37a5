/*
 * Draws a tab-selector button whose texture reflects its state, with the label centred on top. The
 * owning panel changes the selected flag through setSelected when the active tab changes.
 */
package lannerix.lazyutilities.core.client.codex.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ButtonCodexTab extends Button {
    /**
     * Only setSelected or the constructor change this flag; pressing the button does not set it by
     * itself.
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

        // Escolhe a textura baseada no estado
        ResourceLocation texture;
        // Priority runs inactive, then selected, then hovered or focused. A selected button keeps
        // its selected texture while hovered, and an inactive one always shows the default
        // texture.
        if (!this.active) {
            texture = BUTTON_DEFAULT;
        } else if (this.selected) {
            texture = BUTTON_SELECTED;
        } else if (this.isHoveredOrFocused()) {
            texture = BUTTON_HELD;
        } else {
            texture = BUTTON_DEFAULT;
        }

        // Renderiza o botão
        gg.blit(texture, this.getX(), this.getY(), this.getWidth(), this.getHeight(),
                0.0F, 0.0F, 20, 20, 20, 20);

        // Renderiza o texto
        int textColor = this.active ? (this.selected ? 0xFFFF00 : 0xFFFFFF) : 0xA0A0A0;
        // Text is grey when inactive, yellow when selected and white otherwise. Vertical centring
        // assumes 8px glyphs, so a 20px button puts the text 6px below its top.
        gg.drawCenteredString(font, this.getMessage(),
                this.getX() + this.getWidth() / 2,
                this.getY() + (this.getHeight() - 8) / 2,
                textColor);
    }
}
