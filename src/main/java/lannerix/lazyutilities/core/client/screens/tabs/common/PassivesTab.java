/*
 * Turns a list of passive entries into one wrapped line list, built once in the constructor. For
 * each entry it adds the name, then the passive text, each wrapped to the inherited maxWidth, then
 * a blank spacer line; getLines returns that prebuilt list.
 */
package lannerix.lazyutilities.core.client.screens.tabs.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import lannerix.lazyutilities.core.client.screens.tab.WrappedTextTab;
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
            // The spacer follows the last entry too, so two entries give name, text, blank, name,
            // text, blank; an empty list gives no lines.
            allLines.add(Component.literal(" ").getVisualOrderText());
        }
    }

    @Override
    protected List<FormattedCharSequence> getLines() { return allLines; }
}
