/*
 * Renderable codex entry that lists ultimate skills and reports whether that list has any entries.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.utilities.data.ItemUltimateSkillsCodex;

public interface IUltimateSkillCodex extends IRenderableItemCodex {
    List<ItemUltimateSkillsCodex> getUltimateSkill();

    /**
     * getUltimateSkill must not return null, because this check calls isEmpty on it directly.
     */
    default boolean existUltimateSkill(ItemStack stack) {
        return !getUltimateSkill().isEmpty();
    }
}
