/*
 * Wraps a lore text once, in the constructor, to the width set up by WrappedTextTab, and hands
 * that same line list back on every getLines call.
 */
package lannerix.lazyutilities.core.client.screens.tabs.common;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import lannerix.lazyutilities.core.client.screens.tab.WrappedTextTab;

// LORE TAB (common for all items)
public class LoreTab extends WrappedTextTab {
    private final List<FormattedCharSequence> wrappedText;

    public LoreTab(Component lore, String tabName) {
        super(135, 9, 2, tabName);
        this.wrappedText = font.split(lore, maxWidth);
    }

    @Override
    protected List<FormattedCharSequence> getLines() { return wrappedText; }
}
