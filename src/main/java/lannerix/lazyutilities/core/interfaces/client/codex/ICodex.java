/*
 * Common contract for codex entries: a name, a description, passive and skill lists, and checks
 * for whether each is present. Each exist check treats null and empty alike, meaning an empty list
 * or a component whose string is empty, so an implementer may return null for a missing part.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

import java.util.List;

import net.minecraft.network.chat.Component;

import lannerix.lazyutilities.core.utilities.data.ItemPassiveCodex;
import lannerix.lazyutilities.core.utilities.data.ItemSkillsCodex;

public interface ICodex {
    Component getName();
    Component getDescription();
    List<ItemPassiveCodex> getPassives();
    List<ItemSkillsCodex> getSkills();

    default boolean existName() {
        return getName() != null && !getName().getString().isEmpty();
    }

    default boolean existPassives() {
        return getPassives() != null && !getPassives().isEmpty();
    }

    default boolean existSkills() {
        return getSkills() != null && !getSkills().isEmpty();
    }

    default boolean existDescription() {
        return getDescription() != null && !getDescription().getString().isEmpty();
    }

    /**
     * True only when all four parts are absent; if any one is present, for example just a name,
     * the entry counts as implemented.
     */
    default boolean isUnImplemented() {
        boolean passive = existPassives();
        boolean skills = existSkills();
        boolean description = existDescription();

        return !passive && !skills && !description && !existName();
    }
}
