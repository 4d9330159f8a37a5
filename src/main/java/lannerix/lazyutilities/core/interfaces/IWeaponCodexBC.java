/*
 * Describes a weapon's innate skills; existInnateSkill is true when getUltimateSkill returns a
 * non-empty list.
 */
package lannerix.lazyutilities.core.interfaces;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.utilities.data.ItemInnateSkillsCodex;

public interface IWeaponCodexBC {
    List<ItemInnateSkillsCodex> getUltimateSkill(ItemStack stack);
    default boolean existInnateSkill(ItemStack stack){return !getUltimateSkill(stack).isEmpty();}
}
