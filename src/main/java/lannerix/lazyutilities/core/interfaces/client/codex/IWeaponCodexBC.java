/*
 * Supplies an item's innate skill entries; existInnateSkill reports whether that list has any.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.utilities.data.ItemInnateSkillsCodex;

public interface IWeaponCodexBC {
    List<ItemInnateSkillsCodex> getUltimateSkill();
    default boolean existInnateSkill(ItemStack stack){ return !(getUltimateSkill().isEmpty()); }
}
