/*
 * A weapon tab with no behaviour of its own: it forwards the innate-skill lines and tab name to
 * WrappedInnateSkillTab with the fixed values 135 and 11.
 */
package lannerix.lazyutilities.core.client.screens.tabs.weapon;

import java.util.List;

import net.minecraft.network.chat.Component;

import lannerix.lazyutilities.core.client.screens.tab.WrappedInnateSkillTab;

public class InnateSkillTab extends WrappedInnateSkillTab {
    public InnateSkillTab(List<Component> innateSkillsLines, String tabName) {
        super(innateSkillsLines, tabName, 135, 11);
    }
}
