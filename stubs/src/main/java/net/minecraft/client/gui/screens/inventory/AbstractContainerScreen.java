// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.gui.screens.inventory;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * A screen showing a container menu. The slot under the mouse is the one the host points at with
 * {@link #setHoveredSlot} (there is no slot layout to hit-test).
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Inventory playerInventory;
    @Nullable
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventory = playerInventory;
    }

    public T getMenu() {
        return menu;
    }

    @Nullable
    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }

    /** Puts the mouse over that slot (null: over none). */
    public void setHoveredSlot(@Nullable Slot slot) {
        this.hoveredSlot = slot;
    }

    /** The screen, then the tooltip of the stack under the mouse, as the game draws it. */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Each tooltip line is drawn at the mouse position itself, not stacked in a tooltip box as
        // the game does.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        if (hoveredSlot != null && !hoveredSlot.getItem().isEmpty()) {
            ItemStack stack = hoveredSlot.getItem();
            for (Component line : stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.Default.NORMAL))
                guiGraphics.drawString(font, line, mouseX, mouseY, 0xFFFFFF);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
