/*
 * Implements the overload reaction as a neutral effect whose tick handler deals one burst of
 * damage and then removes the effect. On initiation it copies the damage from the entity's stored
 * ICD data into persistent NBT and records the triggering element as a numeric type. The tick
 * reads those keys to pick the damage type, hurts the entity and the entities an area search
 * visits around it, then removes the effect, and removal clears the keys. The text callback uses
 * the same type key to colour a floating label sent to players tracking the entity.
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
import lannerix.lazyutilities.core.utilities.logic.EntityStatement;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.capability.Element;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementalAmbientConstants;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Overload extends Element {

    public Overload() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    /**
     * Returning true for every duration and amplifier lets the tick handler fire on the first tick
     * it is offered, which is where the damage is dealt and the effect removed.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        CompoundTag data = entity.getPersistentData();
        Component translated = Component.translatable("effect.text.overload");
        // Stored elemental data is optional; when it is null the attacker stays null and the
        // position generator gets no attacker.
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

        // Types 1 and 2 are written by onElementalServerInitiate for PYRO and ELECTRO triggers; a
        // missing key reads as 0, so it and any other value fall back to the fixed default colour.
        int colorKey = switch ((int)data.getFloat("Sobrecarga_Damage_Type")){
            case 1 -> ElementsModuleParticleConfig.getDirectOverloadColor();
            case 2 -> ElementsModuleParticleConfig.getInverseOverloadColor();

            default -> 0xFF1744;
        };

        // The scale is randomised from scaleKey up to just under twice it; with scaleKey 0.5 the
        // sent scale lies in [0.5, 1.0).
        PacketDistributor.sendToPlayersTrackingEntity(
                entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey, scaleKey + (level.random.nextFloat() * scaleKey))
        );
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);

        // Without stored data nothing is written, so the tick later uses the ambient base damage
        // and the PYRO damage type.
        if (elementalData == null) return;

        data.putFloat("Sobrecarga_Damage", elementalData.damageValue());

        // ElementalPrimerizo wins when both keys exist; any element other than PYRO or ELECTRO
        // leaves the type key unset.
        if (data.contains("ElementalPrimerizo") || data.contains("ElementoPrimerizoUsado")) {
            String elemento = data.contains("ElementalPrimerizo")
                    ? data.getString("ElementalPrimerizo")
                    : data.getString("ElementoPrimerizoUsado");

            switch (elemento) {
                case "PYRO" -> data.putFloat("Sobrecarga_Damage_Type", 1.0f);
                case "ELECTRO" -> data.putFloat("Sobrecarga_Damage_Type", 2.0f);
            }

            // Only the used-element key is consumed here; ElementalPrimerizo is left in place.
            data.remove("ElementoPrimerizoUsado");
        }
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        ResourceKey<DamageType> damageType;

        // Type 1, a PYRO trigger, yields ELECTRO damage; type 2 and any other stored value yield
        // PYRO.
        if (data.contains("Sobrecarga_Damage_Type")){
            damageType = data.getFloat("Sobrecarga_Damage_Type") == 1.0f
                    ? ElementsDamageType.ELECTRO
                    : ElementsDamageType.PYRO;
        } else {
            damageType = ElementsDamageType.PYRO;
        }

        float sourceDamage = data.contains("Sobrecarga_Damage")
                ? data.getFloat("Sobrecarga_Damage")
                : ElementalAmbientConstants.getOverloadBaseDamage(entity, level);

        // The raw damage is scaled by 1.25 before modifiers: a stored 8 reaches
        // applyElementalModifiers as 10.
        float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, sourceDamage * 1.25f, damageType);

        // registryOrThrow and getHolderOrThrow throw if the chosen damage type is not registered
        // in this level's registry access.
        final DamageSource damageSource = new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(damageType)
        );

        entity.hurt(damageSource, finalDamage);

        // Each entity the area helper visits with arguments 4 and 2 takes three quarters of the
        // final damage through the same source; a final damage of 10 deals 7.5 to each.
        EntityStatement.executeFunctionOnEntitiesAABB(entity, level, 4, 2, EntityStatement.TargetMethod.ALL, null, LivingArea -> {
            LivingArea.hurt(damageSource, finalDamage * 0.75f);
        });

        // Since ticks are always accepted, removing the effect here keeps the burst from repeating
        // on every following tick.
        entity.removeEffect(ElementsList.OVERLOAD);

    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Clearing both keys keeps a later overload from reusing this one's damage or type.
        data.remove("Sobrecarga_Damage");
        data.remove("Sobrecarga_Damage_Type");
    }
}
