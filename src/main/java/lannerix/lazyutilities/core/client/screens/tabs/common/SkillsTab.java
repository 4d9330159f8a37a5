/*
 * Builds a single wrapped line list from skill entries once, in the constructor. For each entry it
 * adds its name lines, then its skills lines, both wrapped to the inherited maxWidth, then a
 * spacer; getLines returns that list.
 */
package lannerix.lazyutilities.core.client.screens.tabs.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import lannerix.lazyutilities.core.client.screens.tab.WrappedTextTab;
import lannerix.lazyutilities.core.utilities.data.ItemSkillsCodex;

public class SkillsTab extends WrappedTextTab {
    private final List<ItemSkillsCodex> skillsLines;
    private List<FormattedCharSequence> allLines;

    public SkillsTab(List<ItemSkillsCodex> skillsLines, String tabName) {
        super(135, 9, 2, tabName);
        this.skillsLines = skillsLines;

        // prepareLines reads skillsLines, so the field must be assigned before this call.
        prepareLines();
    }

    private void prepareLines() {
        allLines = new ArrayList<>();

        for (ItemSkillsCodex entry : skillsLines) {
            allLines.addAll(font.split(entry.Name(), maxWidth));
            allLines.addAll(font.split(entry.Skills(), maxWidth));
            // A one-space line keeps a visible gap between entries; it also trails the last entry.
            allLines.add(Component.literal(" ").getVisualOrderText());
        }
    }

    @Override
    protected List<FormattedCharSequence> getLines() { return allLines; }
}
