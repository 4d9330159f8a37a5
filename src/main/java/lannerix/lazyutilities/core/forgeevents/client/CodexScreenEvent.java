/*
 * Opens a detailed codex screen when the extended-details key is pressed while the pointer is over
 * a codex item in a container screen, and clears that state when a codex screen closes. The key
 * handler picks one of four screen classes from the item's codex interfaces. It passes the player,
 * the screen being replaced, the hovered stack and the codex, then records the choice in the two
 * static fields. The close handler resets those fields for any of the four classes, so the key can
 * open a codex again.
 */
package lannerix.lazyutilities.core.forgeevents.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import lannerix.lazyutilities.core.client.codex.ArmorCodexInventoryScreen;
import lannerix.lazyutilities.core.client.codex.CuriosCodexInventoryScreen;
import lannerix.lazyutilities.core.client.codex.ItemCodexInventoryScreen;
import lannerix.lazyutilities.core.client.codex.WeaponCodexInventoryScreen;
import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;
import lannerix.lazyutilities.core.interfaces.client.codex.IArmorCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.ICodex;
import lannerix.lazyutilities.core.interfaces.client.codex.ICuriosCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IRenderableItemCodex;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

public class CodexScreenEvent {

    /**
     * Set when a codex screen is opened and cleared only when one of the four codex screens fires
     * its closing event; while it is true, further presses of the key open nothing.
     */
    public static boolean codexKeyVisibility = false;
    /**
     * Class of the codex screen last opened, or null when none is open; it is written together
     * with codexKeyVisibility and reset with it.
     */
    public static Class<?> activeScreenClass = null;

    @SubscribeEvent
    public static void onScreenWeaponKeyEvent(ScreenEvent.KeyPressed.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> {
            if (event == null) return;
            Screen currentScreen = event.getScreen();
            if (!(currentScreen instanceof AbstractContainerScreen<?> container)) return;
            // Reads the stack in the slot under the mouse, not the one carried on the cursor; with
            // no slot hovered it falls back to ItemStack.EMPTY and the next check returns.
            ItemStack held = container.getSlotUnderMouse() != null ? container.getSlotUnderMouse().getItem() : ItemStack.EMPTY;
            if (held.isEmpty()) return;

            Item heldItem = held.getItem();
            if (heldItem instanceof ICodex baseCodex) {

                if (baseCodex.isUnImplemented()) return;

                // Compares the raw key code of this press against the current binding of the
                // extended-details key.
                if (event.getKeyCode() == LazyUtilitiesKeyBinding.extendItemDetails.getKey().getValue() && !codexKeyVisibility) {
                    Minecraft minecraft = Minecraft.getInstance();
                    Player player = minecraft.player;
                    Screen screen = event.getScreen();

                    // These checks are separate ifs, not else-if, so for an item matching more
                    // than one interface each matching screen is set in turn, and the last one
                    // stays open with activeScreenClass naming it.
                    if(baseCodex instanceof IArmorCodex armorCodex) {
                        minecraft.setScreen(new ArmorCodexInventoryScreen(player, screen, held, armorCodex));
                        codexKeyVisibility = true;
                        activeScreenClass = ArmorCodexInventoryScreen.class;
                    }

                    if(baseCodex instanceof ICuriosCodex curiosCodex) {
                        minecraft.setScreen(new CuriosCodexInventoryScreen(player, screen, held, curiosCodex));
                        codexKeyVisibility = true;
                        activeScreenClass = CuriosCodexInventoryScreen.class;
                    }

                    if(baseCodex instanceof IRenderableItemCodex renderableItemCodex) {

                        final IRenderableItemCodex.CodexItemType codexItemType = renderableItemCodex.getItemType();

                        // A codex item type without a case here opens nothing and leaves both
                        // fields unchanged.
                        switch (codexItemType) {
                            case WEAPON -> {
                                minecraft.setScreen(new WeaponCodexInventoryScreen(player, screen, held, renderableItemCodex));
                                codexKeyVisibility = true;
                                activeScreenClass = WeaponCodexInventoryScreen.class;
                            } case ITEM -> {
                                minecraft.setScreen(new ItemCodexInventoryScreen(player, screen, held, renderableItemCodex));
                                codexKeyVisibility = true;
                                activeScreenClass = ItemCodexInventoryScreen.class;
                            }
                        }
                    }
                }
            }
        });
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {

        // The four checks below do the same reset; a closing screen of any other class leaves the
        // fields as they are.
        Screen screen = event.getScreen();

        if (screen instanceof ArmorCodexInventoryScreen) {
            codexKeyVisibility = false;
            activeScreenClass = null;
        }

        if (screen instanceof CuriosCodexInventoryScreen) {
            codexKeyVisibility = false;
            activeScreenClass = null;
        }

        if (screen instanceof ItemCodexInventoryScreen) {
            codexKeyVisibility = false;
            activeScreenClass = null;
        }

        if (screen instanceof WeaponCodexInventoryScreen) {
            codexKeyVisibility = false;
            activeScreenClass = null;
        }
    }
}
