package lannerix.lazyutilities.core.client.codex;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;

/**
 * A codex opened over a container screen: one codex panel in the middle of the screen, which gets
 * the mouse clicks, drags and scrolls; Escape or the codex key goes back to the container screen.
 */
public abstract class CodexInventoryScreen extends Screen {
    /**
     * The panel has a fixed size. init() centres it.
     */
    private static final int PANEL_WIDTH = 210;
    private static final int PANEL_HEIGHT = 200;

    protected final Player player;
    protected final ItemStack stack;
    private final Screen parent;

    protected CodexInventoryScreen(Player player, Screen parent, ItemStack stack) {
        super(stack.getHoverName());
        this.player = player;
        this.parent = parent;
        this.stack = stack;
    }

    /**
     * The panel of this kind of codex, at the given place and size.
     */
    protected abstract AbstractWidget createPanel(int x, int y, int width, int height);

    @Override
    protected void init() {
        // Integer division rounds down. On a 480x270 screen the panel sits at (135, 35).
        addRenderableWidget(createPanel((width - PANEL_WIDTH) / 2, (height - PANEL_HEIGHT) / 2, PANEL_WIDTH, PANEL_HEIGHT));
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Checked against the key's current binding, so a rebound key still works. Pressing the
        // codex key again closes the codex, as Escape does.
        if (keyCode == LazyUtilitiesKeyBinding.extendItemDetails.getKey().getValue()) {
            onClose();
            return true;
        }
        // Escape reaches onClose through the base screen.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void onClose() {
        // Goes back to the container screen rather than to the world.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while a codex is open.
        return false;
    }
}
