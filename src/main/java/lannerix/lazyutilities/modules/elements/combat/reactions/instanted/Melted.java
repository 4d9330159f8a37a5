/*
 * Applies a one-shot melt reaction. On start it copies the stored hit damage into
 * "Derretido_Damage" and records the first-applied element as a type: 1 for CRYO, 2 for PYRO. The
 * label colour and the tick's damage type both read that type. The tick hits once for the damage
 * times a bonus times 1.65, then removes ElementsList.MELTED. Removal clears both keys so a later
 * melt starts clean.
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

public class Melted extends Element {

    public Melted() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        // This hook receives no data tag, so the type is read from the entity's persistent data.
        CompoundTag data = entity.getPersistentData();
        Component translated = Component.translatable("effect.text.melted");

        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);

        LivingEntity attacker = ICDKey == null ? null :
                ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker());

        final double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        final double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        final double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();

        Vec3 pos = TextParticleMathHandler.posGenerator(TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE,
                new TextParticleMathHandler.TextParticleMathPacket(entity, attacker,
                        radiusKey, verticalKey, horizontalKey));

        final float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        final int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();
        // getFloat returns 0 for a missing key, so an unset type falls to the default colour; 1
        // and 2 pick the direct and inverse configured colours.
        final int colorKey = switch ((int) data.getFloat("Derretido_Damage_Type")) {
            case 1 -> ElementsModuleParticleConfig.getDirectMeltedColor();
            case 2 -> ElementsModuleParticleConfig.getInverseMeltedColor();
            default -> 0xD0767D;
        };

        PacketDistributor.sendToPlayersTrackingEntity(entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z,
                        translated, colorKey, lifeTimeKey, scaleKey + level.random.nextFloat() * scaleKey));
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // Without stored hit data nothing is written, and the tick later falls back to the ambient
        // melted base damage.
        if (elementalData == null) return;

        data.putFloat("Derretido_Damage", elementalData.damageValue());

        // ElementalPrimerizo wins when both keys exist. Only ElementoPrimerizoUsado is removed
        // here; ElementalPrimerizo stays in the data.
        if (data.contains("ElementalPrimerizo") || data.contains("ElementoPrimerizoUsado")) {
            String elemento = data.contains("ElementalPrimerizo") ? data.getString("ElementalPrimerizo") : data.getString("ElementoPrimerizoUsado");

            // Any element other than CRYO or PYRO leaves the type unset, which the tick treats as
            // CRYO damage.
            switch (elemento) {
                case "CRYO" -> data.putFloat("Derretido_Damage_Type", 1);
                case "PYRO" -> data.putFloat("Derretido_Damage_Type", 2);
            }

            data.remove("ElementoPrimerizoUsado");
        }
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        float bonusDamage = 1.0F;
        ResourceKey<DamageType> damageType;

        // Type 1 (CRYO applied first) deals PYRO damage with no bonus. Type 2 or no type deals
        // CRYO damage with a 1.35 bonus. E.g. a source of 10 gives 16.5 or 22.275 before
        // modifiers.
        if (data.contains("Derretido_Damage_Type") &&
                data.getFloat("Derretido_Damage_Type") == 1) {

            damageType = ElementsDamageType.PYRO;

        } else {
            damageType = ElementsDamageType.CRYO;
            bonusDamage = 1.35f;

        }

        // The stored hit damage is used when present; otherwise the ambient base for this entity
        // and level is used.
        float sourceDamage = data.contains("Derretido_Damage") ?
                data.getFloat("Derretido_Damage") :
                ElementalAmbientConstants.getMeltedBaseDamage(entity, level);

        final float finalDamage = ElementsDamageEffect.applyElementalModifiers(
                entity, sourceDamage * bonusDamage * 1.65f, damageType);

        DamageSource damageSource = new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(damageType)
        );

        entity.hurt(damageSource, finalDamage);
        // Removing the effect within its own tick makes this a single hit.
        entity.removeEffect(ElementsList.MELTED);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        data.remove("Derretido_Damage");
        data.remove("Derretido_Damage_Type");
    }
}
