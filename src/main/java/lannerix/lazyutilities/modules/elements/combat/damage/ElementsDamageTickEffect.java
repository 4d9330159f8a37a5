/*
 * Applies the same per-element formulas as ElementsDamageEffect to the tick variants of the damage
 * types. A damage-over-time tick is therefore scaled by the target's armor, health, ground contact
 * and effects exactly as a direct hit of the same element would be. The branch is chosen by
 * matching the key against PYRO_TICK, HYDRO_TICK, GEO_TICK, ELECTRO_TICK and CRYO_TICK in that
 * order; any other key, direct keys included, passes baseDamage through. The two classes hold the
 * same numbers, so a balance change to one must be made in both to keep hits and ticks consistent.
 */
package lannerix.lazyutilities.modules.elements.combat.damage;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ElementsDamageTickEffect {
    public static float applyElementalModifiers(LivingEntity entity, float baseDamage, ResourceKey<DamageType> damageType) {
        if (damageType.equals(ElementsDamageType.PYRO_TICK)) {
            float MAX_ARMOR = 30f;

            float armor = entity.getArmorValue();
            // At 0 armor a tick deals ×1.3, and at 20 armor it deals ×1.0. Above 20 the multiplier
            // is 1 − min((armor − 20)/10, 0.10), so 25 armor gives ×0.9.
            if (armor <= 20f) {
                // +30% damage cap at zero armor
                float missingArmorFactor = Math.max(0f, (20f - armor) / 20f);
                float bonusDamage = missingArmorFactor * 0.30f;
                return baseDamage * (1f + bonusDamage);
            } else {
                // minus 10% damage cap at max armor
                float reductionFactor = 1f - Math.min((armor - 20f) / 10f, 0.10f);
                return baseDamage * reductionFactor;
            }
        }

        if (damageType.equals(ElementsDamageType.HYDRO_TICK)) {
            float maxHealth = entity.getMaxHealth();
            float currentHealth = entity.getHealth();

            float maxHealthFactor;
            // Only one branch applies, even at the shared bounds 50 and 80. A value of 50 falls in
            // the first branch (≈ +6.9%), and 80 falls in the second (+3.125%).
            if (maxHealth >= 10f && maxHealth <= 50f) {
                // +25% @ 10 HP to about +7% @ 50 HP
                maxHealthFactor = (float) (0.25f * Math.pow(10f / maxHealth, 0.8));
            } else if (maxHealth >= 50f && maxHealth <= 80f) {
                // +5% @ 50 HP to about +3% @ 80 HP
                maxHealthFactor = (float) (0.25f * Math.pow(10f / maxHealth, 1f));
            } else if (maxHealth >= 80f) {
                // 0% for HP > 80
                maxHealthFactor = 0f;
            } else {
                // below 10 HP
                maxHealthFactor = 0.25f;
            }

            // The branches above are checked before this addition, so a target with 6 max health
            // ends at +35%.
            if (maxHealth < 10f) {
                // + 10%
                maxHealthFactor += 0.10f;
            }

            // 0% @ full HP down to -15% near 0 HP
            float healthFactor = -0.15f * (1f - (currentHealth / maxHealth));

            // With 40 max health at full health on the ground, the factor is 1 + 0.25 × 0.25^0.8 ≈
            // 1.082. The same target airborne takes about 1.35 × base.
            float aerialMultiplier = entity.onGround() ? 1.0f : 1.25f;
            return baseDamage * (1f + maxHealthFactor + healthFactor) * aerialMultiplier;
        }

        if (damageType.equals(ElementsDamageType.GEO_TICK)) {
            boolean isOnGround = entity.onGround();
            float multiplier = isOnGround
                    ? 1.2f
                    : 0.9f;

            if (entity.hasEffect(ElementsList.ROOTED)) {
                // if aerial rooted hit enemy, damage get multiplied by 1.1f
                // if ground rooted hit enemy, damage multiplied by 1.4f
                multiplier += 0.2f;
            }
            return baseDamage * multiplier;
        }

        if (damageType.equals(ElementsDamageType.ELECTRO_TICK)) {
            float armor = entity.getArmorValue();
            final float ARMOR_RANGE = 30f;
            final float MAX_MODIFIER = 0.33f;

            float armorFactor;
            // At 0 armor the factor is the full −10%, and at 8 armor it is 0. From 30 armor on it
            // stays at +33%, and conductor multiplies the whole result by 1.2.
            if (armor < 8f) {
                // ranges -10% to 0%
                armorFactor = (armor / 8f) * 0.10f - 0.10f;
            } else {
                // ranges 0% to +33%
                armorFactor = Math.min((armor - 8f) / (ARMOR_RANGE - 8f) * MAX_MODIFIER,
                        MAX_MODIFIER);
            }

            float multiplier = entity.hasEffect(ElementsList.CONDUCTOR)
                    ? 1.2f
                    : 1.0f;
            return baseDamage * multiplier * (1.0f + armorFactor);
        }

        if (damageType.equals(ElementsDamageType.CRYO_TICK)) {
            final float MAX_HEALTH = 40.0f;
            final float MAX_BONUS = 0.30f;
            final float MAX_DAMAGE_CAP = 1.30f; // 130% cap

            // ranges from 0% to +30% as max health grows
            float healthFactor = (float) (MAX_BONUS * (1.0 - Math.exp(-entity.getMaxHealth() / MAX_HEALTH)));
            // The factor depends only on max health, so current health and position do not change
            // a cryo tick. For example, 100 max health gives 0.30 × (1 − e^-2.5) ≈ +27.5%.
            float scaledDamage = baseDamage * (1.0f + healthFactor);

            // maximum of 30% additional damage
            float maxAllowedDamage = baseDamage * MAX_DAMAGE_CAP;
            return Math.min(scaledDamage, maxAllowedDamage);
        }

        return baseDamage;
    }
}
