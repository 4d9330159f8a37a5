package lannerix.lazyutilities.core.utilities.logic;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStatement {

    /**
     * Creates a map of attribute modifiers for an item.
     * @param attackDamage The base attack damage.
     * @param damageOperation The operation to apply for damage.
     * @param attackSpeed The base attack speed.
     * @param speedOperation The operation to apply for speed.
     * @return A configured ItemAttributeModifiers instance.
     */
    public static ItemAttributeModifiers buildItemAttributes(float attackDamage, AttributeModifier.Operation damageOperation, float attackSpeed, AttributeModifier.Operation speedOperation) {
        // Both modifiers reuse the vanilla base ids, and so take the slot of an item's base damage
        // and speed on the main hand. The values are applied through the given operations, not
        // added on top.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID,
                                attackDamage,
                                damageOperation),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED,
                        new AttributeModifier(Item.BASE_ATTACK_SPEED_ID,
                                attackSpeed,
                                speedOperation),
                        EquipmentSlotGroup.MAINHAND)
                .build();
    }

    /**
     * Checks if an ItemStack contains any attribute related to damage (vanilla or modded).
     * @param stack The ItemStack to verify.
     * @return true if it contains a damage-related attribute, false otherwise.
     */
    public static boolean hasAnyAttackDamageAttribute(ItemStack stack) {
        // The has() check alone is not relied on; get() may still yield null, hence the second
        // guard.
        if (!stack.has(DataComponents.ATTRIBUTE_MODIFIERS))
            return false;
        ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers == null)
            return false;
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (isDamageAttribute(entry.attribute()))
                return true;
        }
        return false;
    }

    /**
     * Determines if an attribute is related to damage.
     * @param attribute The attribute to evaluate.
     * @return true if it is a damage-related attribute, false otherwise.
     */
    private static boolean isDamageAttribute(Holder<Attribute> attribute) {
        // Holders without a registry key, such as direct holders, are never counted as damage
        // attributes.
        return attribute.unwrapKey()
                .filter(key -> key.equals(Attributes.ATTACK_DAMAGE) || isModdedDamageAttribute(key))
                .isPresent();
    }

    /**
     * Identifies if an attribute of a modded mod is probably related to damage.
     * @param key The attribute key to evaluate.
     * @return true if it appears to be damage-related, false otherwise.
     */
    private static boolean isModdedDamageAttribute(ResourceKey<Attribute> key) {
        // Only the path is tested, not the namespace, and matching is case-sensitive substring.
        // Any path containing "damage", "attack" or "crit" matches. For example,
        // "attack_knockback" counts as damage.
        String path = key.location().getPath();
        return path.contains("damage") ||
                path.contains("attack") ||
                path.contains("crit");
    }

    public static Holder<Enchantment> getItemEnchantment(Player player, ResourceKey<Enchantment> resourceKey){
        // Throws if the enchantment registry or the key is missing in this player's level. The
        // lookup is per level because enchantments are data-driven.
        return player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(resourceKey);
    }
}
