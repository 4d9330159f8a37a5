/*
 * Describes a weapon item stack: its name, lore text, scale and translate vectors, and its passive
 * and skill lists.
 */
package lannerix.lazyutilities.core.interfaces;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import lannerix.lazyutilities.core.utilities.data.ItemPassiveCodex;
import lannerix.lazyutilities.core.utilities.data.ItemSkillsCodex;

public interface IWeaponCodex {
    Component getItemName(ItemStack stack);
    Component getWeaponLore(ItemStack stack);
    Vec3 getScaleParam(ItemStack stack);
    Vec3 getTranslateParam(ItemStack stack);
    List<ItemPassiveCodex> getPassives(ItemStack stack);
    List<ItemSkillsCodex> getSkills(ItemStack stack);

    default boolean existWeaponLore(ItemStack stack){return !getWeaponLore(stack).getString().isEmpty();}
    default boolean existPassives(ItemStack stack){return !getPassives(stack).isEmpty();}
    default boolean existSkills(ItemStack stack){return !getSkills(stack).isEmpty();}
    /**
     * A null or exact (0,0,0) vector counts as absent; getScaleParam is called twice, so it should
     * return the same value both times.
     */
    default boolean existScaleParam(ItemStack stack){return getScaleParam(stack) != null && !getScaleParam(stack).equals(new Vec3(0,0,0));}
    default boolean existTranslateParam(ItemStack stack){return getTranslateParam(stack) != null && !getTranslateParam(stack).equals(new Vec3(0,0,0));}
    /**
     * Ignores the scale and translate vectors: a weapon counts as unimplemented when lore text is
     * empty and both lists are empty.
     */
    default boolean isUnImplemented(ItemStack stack){
        boolean lore = existWeaponLore(stack);
        boolean passive = existPassives(stack);
        boolean skills = existSkills(stack);

        return !lore && !passive && !skills;
    }
}
