// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** One slot of a container menu, showing one slot of an inventory at a place of the screen. */
public class Slot {
    public final Inventory container;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }
}
