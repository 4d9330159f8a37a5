/*
 * Opens the weapon codex over a container screen: the base class centres and adds the panel, and
 * this class pairs the stack with its renderable codex in a WeaponCodexPanel.
 */
package lannerix.lazyutilities.core.client.codex;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.interfaces.client.codex.IRenderableItemCodex;

/**
 * The codex screen of weapons: shows a {@link WeaponCodexPanel}.
 */
public class WeaponCodexInventoryScreen extends CodexInventoryScreen {
    private final IRenderableItemCodex codex;

    public WeaponCodexInventoryScreen(Player player, Screen parent, ItemStack stack, IRenderableItemCodex codex) {
        super(player, parent, stack);
        // The base class does not call createPanel while constructing, only from init, so codex is
        // already set by the time it is read.
        this.codex = codex;
    }

    @Override
    protected AbstractWidget createPanel(int x, int y, int width, int height) {
        return new WeaponCodexPanel(x, y, width, height, stack, codex);
    }
}
