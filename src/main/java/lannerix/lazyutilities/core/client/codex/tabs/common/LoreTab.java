/*
 * Displays a single lore text, wrapped once at construction to 135 pixels, with 9-pixel rows and 2
 * extra pixels after each paragraph end, using WrappedTextTab's layout.
 */
package lannerix.lazyutilities.core.client.codex.tabs.common;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import lannerix.lazyutilities.core.client.codex.tab.WrappedTextTab;

public class LoreTab extends WrappedTextTab {
    private final List<FormattedCharSequence> wrappedText;

    public LoreTab(Component lore, String tabName) {
        super(135, 9, 2, tabName);
        this.wrappedText = font.split(lore, maxWidth);
    }

    @Override
    protected List<FormattedCharSequence> getLines() {
        return wrappedText;
    }
}
