package lannerix.lazyutilities.modules.epicfight.forgeevents.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import lannerix.lazyutilities.core.client.codex.CodexInventoryScreen;
import lannerix.lazyutilities.core.interfaces.client.codex.IInnateSkillCodex;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * The tooltip lines Epic Fight would add for the innate skill of a codex weapon, which
 * RenderEngineMixinClient keeps out of its tooltip: they are computed here, when the tooltip is
 * built, and kept for the weapon codex's innate skill tab.
 */
@OnlyIn(Dist.CLIENT)
public class ShadowTooltipEvent {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> {
            Player player = event.getEntity();
            ItemStack stack = event.getItemStack();
            // Tooltips can be built with no player. Items that are not innate-skill codices, or
            // whose innate skill is unimplemented, cache nothing.
            if (player == null || !(stack.getItem() instanceof IInnateSkillCodex codex) || codex.isUnImplementedInnateSkill()) return;

            // The patch may be missing, for example before it is attached to the player.
            LocalPlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, LocalPlayerPatch.class);
            CapabilityItem capability = EpicFightCapabilities.getItemStackCapability(stack);
            if (playerPatch == null || capability.isEmpty()) return;

            List<Component> lines = new ArrayList<>();
            // Fills a fresh list, so the stack's real tooltip is left untouched.
            capability.modifyItemTooltip(stack, lines, playerPatch);
            // Keyed by item, not by stack: stacks of one item share an entry and the latest
            // tooltip wins. List.copyOf keeps later edits of lines out of the cache.
            CodexSkillTooltipCache.cache.put(stack.getItem(), List.copyOf(lines));
        });
    }

    /**
     * The computed lines by item; emptied when a codex screen closes and when the player logs out.
     */
    public static class CodexSkillTooltipCache {
        static final Map<Item, List<Component>> cache = new HashMap<>();

        public static List<Component> get(ItemStack stack) {
            // Gives an empty list, never null, when nothing is cached.
            return cache.getOrDefault(stack.getItem(), List.of());
        }

        @SubscribeEvent
        public static void onScreenClose(ScreenEvent.Closing event) {
            // Closing any codex screen clears every entry. The next tooltip fills them again.
            if (event.getScreen() instanceof CodexInventoryScreen) cache.clear();
        }

        @SubscribeEvent
        public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // Clears on logout, so no lines outlive the session.
            cache.clear();
        }
    }
}
