// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** The player's own inventory menu: one slot for each slot of the inventory, in its order. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        // Minecraft puts crafting and armor slots first, so indices differ.
        for (int i = 0; i < inventory.getContainerSize(); i++) addSlot(new Slot(inventory, i, 0, 0));
    }
}
