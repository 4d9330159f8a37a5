/*
 * Checks what a living entity wears in its four armor slots by comparing item identity. The count
 * methods return 0 to 4, one for each slot whose item matches, and the full-set checks require all
 * four. The advanced variants accept an array of allowed items for each slot, while the plain ones
 * take exactly one item per slot. The two Player helpers look at a single slot, either for a
 * cooldown on its item or for one expected item.
 */
package lannerix.lazyutilities.core.utilities.logic;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ArmorStatement {
    /**
     * True when the slot's item is the same instance as any option; with no options it is always
     * false.
     */
    public static boolean hasAnyOf(LivingEntity entity, EquipmentSlot slot, Item... options) {
        Item equipped = entity.getItemBySlot(slot).getItem();
        for (Item option : options) {
            if (equipped == option) return true;
        }
        return false;
    }

    /**
     * Each slot adds at most one, so matching only the helmet and boots gives 2.
     */
    public static int getAdvancedArmorPieces(LivingEntity entity, Item[] headItems, Item[] chestItems, Item[] legItems, Item[] bootItems) {
        int count = 0;
        if (hasAnyOf(entity, EquipmentSlot.HEAD, headItems)) count++;
        if (hasAnyOf(entity, EquipmentSlot.CHEST, chestItems)) count++;
        if (hasAnyOf(entity, EquipmentSlot.LEGS, legItems)) count++;
        if (hasAnyOf(entity, EquipmentSlot.FEET, bootItems)) count++;
        return count;
    }

    public static int getArmorPieces(LivingEntity entity, Item itemHelmet, Item ItemChest, Item ItemLeggings, Item ItemBoots) {
        int count = 0;
        if (entity.getItemBySlot(EquipmentSlot.HEAD).getItem() == itemHelmet) count++;
        if (entity.getItemBySlot(EquipmentSlot.CHEST).getItem() == ItemChest) count++;
        if (entity.getItemBySlot(EquipmentSlot.LEGS).getItem() == ItemLeggings) count++;
        if (entity.getItemBySlot(EquipmentSlot.FEET).getItem() == ItemBoots) count++;
        return count;
    }

    public static boolean isWearingFullArmorSet(LivingEntity entity, Item helmet, Item chest, Item leggings, Item boots) {
        return getArmorPieces(entity, helmet, chest, leggings, boots) == 4;
    }

    public static boolean isWearingFullArmorSetAdvanced(LivingEntity entity, Item[] headItems, Item[] chestItems, Item[] legItems, Item[] bootItems) {
        return getAdvancedArmorPieces(entity, headItems, chestItems, legItems, bootItems) == 4;
    }

    /**
     * The cooldown is looked up by the slot's item, not by the stack itself.
     */
    public static boolean isArmorPartInCooldown(Player player, EquipmentSlot slot) {
        ItemStack stack = player.getItemBySlot(slot);
        return player.getCooldowns().isOnCooldown(stack.getItem());
    }

    public static boolean isArmorPartValid(Player player, EquipmentSlot slot, Item expectedItem) {
        ItemStack stack = player.getItemBySlot(slot);
        return stack.getItem() == expectedItem;
    }
}
