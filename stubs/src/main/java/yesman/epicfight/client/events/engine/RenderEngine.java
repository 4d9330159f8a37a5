// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.client.events.engine;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/** Epic Fight's client rendering hooks. */
public class RenderEngine {
    /**
     * The tooltip handler: for an item with a capability, viewed by the local player in Epic
     * Fight mode, the capability adds its lines. Not subscribed by the stand-in on its own.
     */
    public static void epicfight$itemTooltip(ItemTooltipEvent event) {
        Player player = event.getEntity();
        if (player == null) return;
        ItemStack stack = event.getItemStack();
        CapabilityItem capability = EpicFightCapabilities.getItemStackCapability(stack);
        LocalPlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(player, LocalPlayerPatch.class);
        if (capability.isEmpty() || playerpatch == null || !playerpatch.isEpicFightMode()) return;
        capability.modifyItemTooltip(stack, event.getToolTip(), playerpatch);
    }
}
