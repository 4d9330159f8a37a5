/*
 * Opens the armor codex screen when the extend-item-details key is pressed with the mouse over an
 * implemented codex armor item in a container screen, and resets the open state when that screen
 * closes. The static codexKeyVisibility flag stops a second open until onScreenClose clears it;
 * activeScreenClass records the open screen's class. Key handling runs only through
 * ExecutionStatement.runConditionallyConfig.
 */
package lannerix.lazyutilities.core.forgeevents.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;
import lannerix.lazyutilities.core.client.screens.ArmorCodexInventoryScreen;
import lannerix.lazyutilities.core.interfaces.client.codex.IArmorCodex;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

public class RenderArmorCodexScreenEvent {
    public static boolean codexKeyVisibility = false;
    public static Class<?> activeScreenClass = null;

    @SubscribeEvent
    public static void onScreenWeaponKeyEvent(ScreenEvent.KeyPressed.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> onScreenWeaponKeyPayload(event));
    }

    private static void onScreenWeaponKeyPayload(ScreenEvent.KeyPressed.Post event) {
        if (event == null) return;

        if (event.getScreen() instanceof AbstractContainerScreen<?> container) {
            // With no slot under the mouse the stack is empty, and an empty stack fails the codex
            // checks below.
            ItemStack held = container.getSlotUnderMouse() != null ? container.getSlotUnderMouse().getItem() : ItemStack.EMPTY;

            boolean isUnImplemented = false;
            if (held.getItem() instanceof IArmorCodex codex) {
                isUnImplemented = codex.isUnImplemented();
            }
            if (isUnImplemented) return;

            if (!held.isEmpty() && (held.getItem() instanceof IArmorCodex codex)) {
                // The raw key code is compared with the binding's key; the current container
                // screen is passed to the new screen as its parent.
                if (event.getKeyCode() == LazyUtilitiesKeyBinding.extendItemDetails.getKey().getValue() && !codexKeyVisibility) {
                    Minecraft.getInstance().setScreen(new ArmorCodexInventoryScreen(Minecraft.getInstance().player, event.getScreen(), held, codex));
                    codexKeyVisibility = true;
                    activeScreenClass = ArmorCodexInventoryScreen.class;
                }
            }
            return;
        }
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof ArmorCodexInventoryScreen) {
            codexKeyVisibility = false;
            activeScreenClass = null;
        }
    }
}
