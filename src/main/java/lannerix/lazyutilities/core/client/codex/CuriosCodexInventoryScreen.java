/*
 * Opens the curios codex over a container screen: the base class centres and adds the panel, and
 * this class only supplies the curios codex the panel renders from.
 */
package lannerix.lazyutilities.core.client.codex;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.interfaces.client.codex.ICuriosCodex;

/**
 * The codex screen of curios: shows a {@link CuriosCodexPanel}.
 */
public class CuriosCodexInventoryScreen extends CodexInventoryScreen {
    private final ICuriosCodex codex;

    public CuriosCodexInventoryScreen(Player player, Screen parent, ItemStack stack, ICuriosCodex codex) {
        super(player, parent, stack);
        // codex can be set after super() because the base class calls createPanel only from init,
        // after construction has finished.
        this.codex = codex;
    }

    @Override
    protected AbstractWidget createPanel(int x, int y, int width, int height) {
        return new CuriosCodexPanel(x, y, width, height, stack, codex);
    }
}
