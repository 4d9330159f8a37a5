/*
 * Passes the skill lines and tab name to WrappedInnateSkillTab, fixing its two remaining
 * constructor arguments at 135 and 11.
 */
package lannerix.lazyutilities.core.client.codex.tabs.weapon;

import java.util.List;

import net.minecraft.network.chat.Component;

import lannerix.lazyutilities.core.client.codex.tab.WrappedInnateSkillTab;

public class InnateSkillTab extends WrappedInnateSkillTab {
    public InnateSkillTab(List<Component> innateSkillsLines, String tabName) {
        super(innateSkillsLines, tabName, 135, 11);
    }
}
