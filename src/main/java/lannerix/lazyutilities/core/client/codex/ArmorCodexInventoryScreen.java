/*
 * Opens the armor codex over a container screen: the base class centres and adds the panel, and
 * this class only passes its stack and armor codex on to the panel.
 */
package lannerix.lazyutilities.core.client.codex;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.interfaces.client.codex.IArmorCodex;

/**
 * The codex screen of armor: shows a {@link ArmorCodexPanel}.
 */
public class ArmorCodexInventoryScreen extends CodexInventoryScreen {
    private final IArmorCodex codex;

    public ArmorCodexInventoryScreen(Player player, Screen parent, ItemStack stack, IArmorCodex codex) {
        super(player, parent, stack);
        // Assigning codex after super() is enough, because createPanel runs from init once the
        // screen is shown, not from the base constructor.
        this.codex = codex;
    }

    @Override
    protected AbstractWidget createPanel(int x, int y, int width, int height) {
        return new ArmorCodexPanel(x, y, width, height, stack, codex);
    }
}
