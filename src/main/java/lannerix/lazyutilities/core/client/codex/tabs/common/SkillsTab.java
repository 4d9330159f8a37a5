/*
 * Lists item skills in the same layout as the passives tab: for each entry, wrapped name rows,
 * wrapped skill-text rows and a one-space spacer row. The rows are built once in the constructor,
 * so later changes to the given list do not show.
 */
package lannerix.lazyutilities.core.client.codex.tabs.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import lannerix.lazyutilities.core.client.codex.tab.WrappedTextTab;
import lannerix.lazyutilities.core.utilities.data.ItemSkillsCodex;

public class SkillsTab extends WrappedTextTab {
    private final List<ItemSkillsCodex> skillsLines;
    private List<FormattedCharSequence> allLines;

    public SkillsTab(List<ItemSkillsCodex> skillsLines, String tabName) {
        super(135, 9, 2, tabName);
        this.skillsLines = skillsLines;
        prepareLines();
    }

    private void prepareLines() {
        allLines = new ArrayList<>();
        for(ItemSkillsCodex entry : skillsLines) {
            allLines.addAll(font.split(entry.Name(), maxWidth));
            allLines.addAll(font.split(entry.Skills(), maxWidth));
            // The list always ends with a spacer, so the final spacer gets no paragraph spacing,
            // while every earlier spacer, being blank, adds paragraphSpacing.
            allLines.add(Component.literal(" ").getVisualOrderText());
        }
    }

    @Override
    protected List<FormattedCharSequence> getLines() {
        return allLines;
    }
}
