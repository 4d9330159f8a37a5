// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.gui.screens.inventory;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/** The player's inventory screen. */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        // Builds a new menu; the game uses player.inventoryMenu.
        super(new InventoryMenu(player.getInventory()), player.getInventory(), Component.translatable("container.crafting"));
    }

    /** Draws the entity as in the inventory, posed and scaled; draws nothing. */
    public static void renderEntityInInventory(GuiGraphics guiGraphics, float x, float y, float scale, Vector3f translate, Quaternionf pose, @Nullable Quaternionf cameraOrientation, LivingEntity entity) {
    }
}
