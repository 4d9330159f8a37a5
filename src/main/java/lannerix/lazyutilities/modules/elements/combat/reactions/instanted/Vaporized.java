/*
 * Implements the vaporize reaction as an instantaneous neutral effect that hurts only the affected
 * entity. Initiation always stores a damage value, taken from the entity's ICD data or 1 when
 * there is none, plus a numeric type for a HYDRO or PYRO trigger. The tick reads both to choose
 * the damage type and a bonus, deals the damage once and removes the effect, and removal deletes
 * the keys. The text callback colours a floating label from the same type key and is where the
 * used-element key is consumed.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.instanted;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.config.ElementsModuleParticleConfig;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.capability.Element;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementalAmbientConstants;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Vaporized extends Element {

    public Vaporized() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    /**
     * Marks the effect as instantaneous; the tick handler still removes it itself after dealing
     * damage.
     */
    @Override
    public boolean isInstantenous() {
        return true;
    }

    /**
     * Accepting every tick lets the single hit happen on the first tick offered.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        CompoundTag data = entity.getPersistentData();
        Component translated = Component.translatable("effect.text.vaporized");
        // When no stored elemental data exists the attacker is null and the position is generated
        // without one.
        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        LivingEntity attacker = ICDKey != null
                ? ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker())
                : null;

        double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();

        Vec3 pos = TextParticleMathHandler.posGenerator(
                TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE,
                new TextParticleMathHandler.TextParticleMathPacket(entity, attacker, radiusKey, verticalKey, horizontalKey)
        );

        float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        // Type 1 comes from a HYDRO trigger and 2 from a PYRO trigger; a missing key reads as 0
        // and selects the fixed default colour.
        int colorKey = switch ((int) data.getFloat("Vaporizado_Damage_Type")) {
            case 1 -> ElementsModuleParticleConfig.getDirectVaporizedColor();
            case 2 -> ElementsModuleParticleConfig.getInverseVaporizedColor();

            default -> 0xF5DEB3;
        };

        // The scale is randomised from scaleKey up to just under twice it; with scaleKey 1.0 it
        // lies in [1.0, 2.0).
        PacketDistributor.sendToPlayersTrackingEntity(
                entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey, scaleKey + (level.random.nextFloat() * scaleKey))
        );

        // The used-element key is dropped after the label is sent, since initiation here leaves it
        // in place, so a later reaction does not read this trigger.
        data.remove("ElementoPrimerizoUsado");
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);

        // Defaulting to 1 means the damage key is written even without ICD data, so the tick's
        // ambient fallback applies only when initiation never ran on this data.
        float executionDamage = 1;

        if (elementalData != null) executionDamage = elementalData.damageValue();

        data.putFloat("Vaporizado_Damage", executionDamage);

        // ElementalPrimerizo wins when both keys exist; elements other than HYDRO or PYRO leave
        // the type key unset.
        if (data.contains("ElementalPrimerizo") || data.contains("ElementoPrimerizoUsado")) {
            String elemento = data.contains("ElementalPrimerizo")
                    ? data.getString("ElementalPrimerizo")
                    : data.getString("ElementoPrimerizoUsado");

            switch (elemento) {
                case "HYDRO" -> data.putFloat("Vaporizado_Damage_Type", 1.0f);
                case "PYRO" -> data.putFloat("Vaporizado_Damage_Type", 2.0f);
            }
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Deleting both keys keeps a later vaporize from inheriting this one's damage or type.
        if (data.contains("Vaporizado_Damage")) data.remove("Vaporizado_Damage");
        if (data.contains("Vaporizado_Damage_Type")) data.remove("Vaporizado_Damage_Type");
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {

        float BonusDamage = 1.0f;

        ResourceKey<DamageType> damageType;
        // Only type 1, a HYDRO trigger, deals PYRO damage with a 1.25 bonus; type 2, a missing key
        // or any other value deals HYDRO damage at 1.0.
        if (data.contains("Vaporizado_Damage_Type") && data.getFloat("Vaporizado_Damage_Type") == 1.0f) {
            damageType = ElementsDamageType.PYRO;
            BonusDamage = 1.25f;
        } else {
            damageType = ElementsDamageType.HYDRO;
        }

        float SourceDamage = data.contains("Vaporizado_Damage")
                ? data.getFloat("Vaporizado_Damage")
                : ElementalAmbientConstants.getVaporizedBaseDamage(entity, level);

        // Multipliers stack before modifiers: a stored 10 with type 1 gives 10 × 1.25 × 1.45 =
        // 18.125, otherwise 14.5.
        float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * BonusDamage * 1.45f, damageType);

        // The registry comes from the entity's own level, not the level argument; either lookup
        // throws if the damage type is not registered.
        final DamageSource damageSource = new DamageSource(entity.level().registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(damageType)
        );

        // Only the affected entity is hurt; no area search is made.
        entity.hurt(damageSource, finalDamage);

        // Removing the effect keeps the always-accepted tick from dealing the hit again.
        entity.removeEffect(ElementsList.VAPORIZED);
    }
}
