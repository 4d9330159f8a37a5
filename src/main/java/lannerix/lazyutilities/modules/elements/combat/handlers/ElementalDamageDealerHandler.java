/*
 * Works out the elemental attack profile of a living entity from the items in both hands.
 * getElementalData reads each hand: the element name comes from the item's elemental component,
 * and the damage comes from its attack-damage attribute modifiers. getDamageValue then merges the
 * two hands into one figure. The result holds both element names, the damage, whether either hand
 * counted as a weapon, and the attacker's UUID, which ElementalResult can resolve back to a player
 * in a level.
 */
package lannerix.lazyutilities.modules.elements.combat.handlers;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.registry.ElementsDataComponents;

public class ElementalDamageDealerHandler {
    public static final Logger LOGGER = LZElementsMod.LOGGER;

    public static ElementalResult getElementalDamage(LivingEntity entity) {
        ItemStack mainHand = entity.getMainHandItem();
        ItemStack offHand = entity.getOffhandItem();
        UUID attackerUUID = entity.getUUID();

        ElementalData mainHandData = getElementalData(mainHand, EquipmentSlot.MAINHAND, attackerUUID);
        ElementalData offHandData = getElementalData(offHand, EquipmentSlot.OFFHAND, attackerUUID);

        boolean validWeapon = mainHandData.valid || offHandData.valid;

        float damageValue = getDamageValue(validWeapon, mainHandData, offHandData);

        return new ElementalResult(
                mainHandData.element,
                offHandData.element,
                damageValue,
                validWeapon,
                attackerUUID
        );
    }

    /**
     * Two valid hands each contribute 65 percent, so 8 and 6 give 5.2 + 3.9 = 9.1. A single valid
     * hand gives its own damage unchanged, and no valid hand falls back to 1.
     */
    private static float getDamageValue(boolean validWeapon, ElementalData mainHandData, ElementalData offHandData) {
        float damageValue;

        if (validWeapon) {
            if (mainHandData.valid && offHandData.valid) {
                // Reducir el daño si ambos slots tienen elementos
                damageValue = (mainHandData.damage * 0.65f) + (offHandData.damage * 0.65f);
            } else {
                damageValue = mainHandData.valid ? mainHandData.damage : offHandData.damage;
            }
        } else {
            damageValue = 1f;
        }
        return damageValue;
    }

    private static ElementalData getElementalData(ItemStack weapon, EquipmentSlot slot, UUID attackerUUID) {
        // An empty hand returns at once with damage 1 and a null attacker, so it never reaches the
        // component lookups or the debug log.
        if (weapon.isEmpty()) {
            return new ElementalData("Invalid", 1f, false, null);
        }

        String element = getElementalValue(weapon);
        float damage  = getAttackDamage(weapon, slot);
        // getAttackDamage adds 1 to the modifier sum, so this needs modifiers totalling more than
        // 1. A sword whose slot modifiers add up to 5 scores 6 and is valid, while an item without
        // an attribute modifiers component scores 0 and is not.
        boolean valid = damage > 2;

        // Logs only when the module config's debug flag is on.
        if(ElementsModuleConfig.isDepurateEDS())
        LOGGER.debug(
                "[Elemental Damage - Dealer] Analyzing weapon in slot {}: {}, " +
                        "Element: {}, Damage: {}, Valid: {}, Attacker: {}",
                slot.getName(),
                weapon.getItem(),
                element,
                damage,
                valid,
                attackerUUID
        );

        return new ElementalData(element, damage, valid, attackerUUID);
    }

    /**
     * A missing component and PHYSICAL both map to "Invalid".
     */
    public static String getElementalValue(ItemStack weapon) {
        ElementsType element = weapon.get(ElementsDataComponents.ELEMENTAL_TYPE);

        if(element != null){
            return switch (element){
                case PYRO -> "Pyro";
                case HYDRO -> "Hydro";
                case ELECTRO -> "Electro";
                case CRYO -> "Cryo";
                case GEO -> "Geo";
                default -> "Invalid";
            };
        }
        return "Invalid";
    }

    /**
     * Adds the amount of every ATTACK_DAMAGE modifier whose slot group includes the given slot,
     * whatever its operation, then adds 1. An empty stack or one without the modifiers component
     * returns 0, not 1.
     */
    public static float getAttackDamage(ItemStack stack, EquipmentSlot slot) {
        if (stack.isEmpty()) return 0;

        ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers == null) return 0;

        float damage = 0;
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (entry.slot().test(slot) && entry.attribute().is(Attributes.ATTACK_DAMAGE)) {
                damage += (float) entry.modifier().amount();
            }
        }
        return damage + 1;
    }

    /**
     * Per-hand reading; attacker is null for an empty hand.
     */
    private record ElementalData(String element, float damage, boolean valid, UUID attacker) {}

    public record ElementalResult(
            String elementMainHand,
            String elementOffHand,
            float damageValue,
            boolean validWeapon,
            UUID attacker
    ) {
        @Nullable
        public static LivingEntity getPlayerByUUID(Level level, UUID uuid) {
            if (level == null || uuid == null) return null;
            Entity e = level.getPlayerByUUID(uuid);
            return e instanceof LivingEntity living ? living : null;
        }
    }
}
