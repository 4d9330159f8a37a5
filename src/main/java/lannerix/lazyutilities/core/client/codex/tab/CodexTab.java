/*
 * Base for one codex screen tab: it holds a translated title, makes subclasses draw their content
 * at a given origin and report its height, and offers tooltip, click and tick hooks that do
 * nothing unless overridden.
 */
package lannerix.lazyutilities.core.client.codex.tab;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class CodexTab {
    private final Component title;

    public CodexTab(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public abstract void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY);
    public abstract int getContentHeight();

    public void renderTooltips(GuiGraphics gg, int mouseX, int mouseY) {}
    public void mouseClicked(double mouseX, double mouseY, int button) {}
    public void tick() {}
}
