/*
 * Describes armor for an item stack: its display name, equipment slot, a correction factor, and
 * its passive and skill lists.
 */
package lannerix.lazyutilities.core.interfaces;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.utilities.data.ItemPassiveCodex;
import lannerix.lazyutilities.core.utilities.data.ItemSkillsCodex;

public interface IArmorCodex {
    Component getItemName(ItemStack stack);
    EquipmentSlot getItemSlot();
    int getCorrectionFactor();
    List<ItemPassiveCodex> getPassives(ItemStack stack);
    List<ItemSkillsCodex> getSkills(ItemStack stack);

    default boolean existPassives(ItemStack stack){return !getPassives(stack).isEmpty();}
    default boolean existSkills(ItemStack stack){return !getSkills(stack).isEmpty();}
    /**
     * True only when both lists are empty; getPassives and getSkills must return a non-null list
     * here, or isEmpty throws.
     */
    default boolean isUnImplemented(ItemStack stack){
        boolean passive = existPassives(stack);
        boolean skills = existSkills(stack);
        return !passive && !skills;
    }
}
