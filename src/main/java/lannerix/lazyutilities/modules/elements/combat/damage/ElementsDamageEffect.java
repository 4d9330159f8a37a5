/*
 * Scales an elemental hit's damage by the target's state, choosing one formula by comparing the
 * damage type key with the direct keys in ElementsDamageType. Pyro reads armor; hydro reads
 * maximum and current health and whether the target is airborne; geo reads ground contact and the
 * rooted effect; electro reads armor and the conductor effect; cryo reads maximum health. Any
 * other key, including the tick variants and the general elements keys, returns the base damage
 * unchanged.
 */
package lannerix.lazyutilities.modules.elements.combat.damage;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ElementsDamageEffect {
    public static float applyElementalModifiers(LivingEntity entity, float baseDamage, @NotNull ResourceKey<DamageType> damageType) {
        if (damageType.equals(ElementsDamageType.PYRO)) {
            float MAX_ARMOR = 30f;

            float armor = entity.getArmorValue();
            // Up to 20 armor, the bonus falls linearly from 30% to 0, so 10 armor gives 0.5 × 0.30
            // = +15%. Above 20 armor, the cut reaches its full 10% at 21 armor, so 20.5 armor
            // gives ×0.95.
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

        if (damageType.equals(ElementsDamageType.HYDRO)) {
            float maxHealth = entity.getMaxHealth();
            float currentHealth = entity.getHealth();

            float maxHealthFactor;
            // At exactly 50 max health the first branch wins, giving about +6.9% rather than +5%.
            // At exactly 80 the second branch wins, giving +3.125%.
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

            // Targets under 10 max health therefore get 0.25 + 0.10 = +35% before the health
            // penalty.
            if (maxHealth < 10f) {
                maxHealthFactor += 0.10f;
            }

            // 0% @ full HP down to -15% near 0 HP
            float healthFactor = -0.15f * (1f - (currentHealth / maxHealth));

            float aerialMultiplier = entity.onGround() ? 1.0f : 1.25f;
            // Example: 20 max health at 10 health while airborne gives 1 + 0.144 − 0.075 = 1.069,
            // and times 1.25 this is about 1.336 × base.
            return baseDamage * (1f + maxHealthFactor + healthFactor) * aerialMultiplier;
        }

        if (damageType.equals(ElementsDamageType.GEO)) {
            boolean isOnGround = entity.onGround();
            float multiplier = isOnGround
                    ? 1.2f
                    : 0.9f;

            // Rooted adds to either case, so a rooted target takes ×1.4 on the ground and ×1.1 in
            // the air.
            if (entity.hasEffect(ElementsList.ROOTED)) {
                multiplier += 0.2f;
            }
            return baseDamage * multiplier;
        }

        if (damageType.equals(ElementsDamageType.ELECTRO)) {
            float armor = entity.getArmorValue();
            final float ARMOR_RANGE = 30f;
            final float MAX_MODIFIER = 0.33f;

            float armorFactor;
            // Example: 4 armor gives −5%. 19 armor gives 11/22 × 0.33 = +16.5%, and with conductor
            // the result is 1.2 × 1.165 ≈ 1.4 × base.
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

        if (damageType.equals(ElementsDamageType.CRYO)) {
            final float MAX_HEALTH = 40.0f;
            final float MAX_BONUS = 0.30f;
            final float MAX_DAMAGE_CAP = 1.30f; // 130% cap

            // ranges from 0% to +30% as max health grows
            float healthFactor = (float) (MAX_BONUS * (1.0 - Math.exp(-entity.getMaxHealth() / MAX_HEALTH)));
            // Example: 20 max health gives 0.30 × (1 − e^-0.5) ≈ +11.8%, and 40 max health gives
            // about +19%.
            float scaledDamage = baseDamage * (1.0f + healthFactor);

            // +30%
            float maxAllowedDamage = baseDamage * MAX_DAMAGE_CAP;
            return Math.min(scaledDamage, maxAllowedDamage);
        }

        return baseDamage;
    }
}
