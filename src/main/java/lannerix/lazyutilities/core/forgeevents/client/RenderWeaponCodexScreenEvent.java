/*
 * Opens the weapon codex screen when the extend-item-details key is pressed with the mouse over a
 * codex weapon in a container screen. When that screen closes it clears the open-state flags and
 * the ShadowTooltipEvent skill tooltip cache. The static codexKeyVisibility flag stops a second
 * open until onScreenClose resets it, and activeScreenClass records the open screen's class. Key
 * handling runs only through ExecutionStatement.runConditionallyConfig.
 */
package lannerix.lazyutilities.core.forgeevents.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;
import lannerix.lazyutilities.core.client.screens.WeaponCodexInventoryScreen;
import lannerix.lazyutilities.core.interfaces.client.codex.IWeaponCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IWeaponCodexEF;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.epicfight.forgeevents.client.ShadowTooltipEvent;

public class RenderWeaponCodexScreenEvent {
    public static boolean codexKeyVisibility = false;
    public static Class<?> activeScreenClass = null;

    @SubscribeEvent
    public static void onScreenWeaponKeyEvent(ScreenEvent.KeyPressed.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> onScreenWeaponKeyPayload(event));
    }

    private static void onScreenWeaponKeyPayload(ScreenEvent.KeyPressed.Post event) {
        if (event == null) return;

        if (event.getScreen() instanceof AbstractContainerScreen<?> container) {
            ItemStack held = container.getSlotUnderMouse() != null ? container.getSlotUnderMouse().getItem() : ItemStack.EMPTY;

            boolean isUnImplemented = false;
            boolean isUnImplementedEF = false;

            if (held.getItem() instanceof IWeaponCodex) {
                isUnImplemented = ((IWeaponCodex) held.getItem()).isUnImplemented();
            }
            if (held.getItem() instanceof IWeaponCodexEF) {
                isUnImplementedEF = ((IWeaponCodexEF) held.getItem()).isUnImplementedInnateSkill();
            }
            // Returns only when both flags are true; an item that is not an IWeaponCodexEF keeps
            // isUnImplementedEF false, so it is not stopped here.
            if (isUnImplemented && isUnImplementedEF) return;

            if (!held.isEmpty() && (held.getItem() instanceof IWeaponCodex codex)) {
                // Opens only while this class has no codex screen flagged open; the container
                // becomes the new screen's parent.
                if (event.getKeyCode() == LazyUtilitiesKeyBinding.extendItemDetails.getKey().getValue() && !codexKeyVisibility) {
                    Minecraft.getInstance().setScreen(new WeaponCodexInventoryScreen(Minecraft.getInstance().player, event.getScreen(), held, codex));
                    codexKeyVisibility = true;
                    activeScreenClass = WeaponCodexInventoryScreen.class;
                }
            }
            return;
        }
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof WeaponCodexInventoryScreen) {
            codexKeyVisibility = false;
            activeScreenClass = null;
            // The cache is emptied whenever a weapon codex screen closes, so each opening starts
            // with it empty.
            ShadowTooltipEvent.CodexSkillTooltipCache.cache.clear();
        }
    }
}
