/*
 * Lists item passives as text: for each entry, its wrapped name rows, then its wrapped description
 * rows, then a one-space spacer row. All rows are built once in the constructor and handed to
 * WrappedTextTab for drawing and height.
 */
package lannerix.lazyutilities.core.client.codex.tabs.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import lannerix.lazyutilities.core.client.codex.tab.WrappedTextTab;
import lannerix.lazyutilities.core.utilities.data.ItemPassiveCodex;

public class PassivesTab extends WrappedTextTab {
    private final List<ItemPassiveCodex> passivesLines;
    private List<FormattedCharSequence> allLines;

    public PassivesTab(List<ItemPassiveCodex> passivesLines, String tabName) {
        super(135, 9, 2, tabName);
        this.passivesLines = passivesLines;
        prepareLines();
    }

    private void prepareLines() {
        allLines = new ArrayList<>();
        for (ItemPassiveCodex entry : passivesLines) {
            allLines.addAll(font.split(entry.Name(), maxWidth));
            allLines.addAll(font.split(entry.Passive(), maxWidth));
            // The spacer trims to empty, so isEndOfParagraph adds paragraph spacing after it,
            // except when it is the final row.
            allLines.add(Component.literal(" ").getVisualOrderText());
        }
    }

    @Override
    protected List<FormattedCharSequence> getLines() {
        return allLines;
    }
}
