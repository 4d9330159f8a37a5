/*
 * Runs the burning reaction as a status effect on a living entity, on the server. When the effect
 * starts, onElementalServerInitiate reads the first-hit element tag from the effect's CompoundTag
 * to choose a damage bonus, and it stores a scaled damage value taken from ICD data.
 * onElementalServerTick reads those tag values back every 35 ticks to hurt the entity with on-fire
 * damage, and it emits flame particles every 10 ticks. onElementalServerRemove clears the tag keys
 * and the cached entity height, which a static map shares across all burning entities.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.ontime;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageTickScaler;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Burning extends Element {

    /**
     * Ticks between damage hits, tested as tickCount modulo this value. With PARTICLE_EXECUTOR at
     * 10, damage and particles fall on the same tick only at multiples of 70.
     */
    private static final int DAMAGE_INTERVAL = 35;
    private static final int PARTICLE_EXECUTOR = 10;
    /**
     * Flat multiplier applied on top of the stored or ambient source damage before elemental
     * modifiers run.
     */
    private static final float damageAmount = 1.2F;
    /**
     * Caches each entity's height by UUID on its first particle burst, so later pose changes do
     * not move the flame origin. The entry is dropped in onElementalServerRemove.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    private static final RandomSource RANDOM = RandomSource.create();

    public Burning() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.burning");

        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        // With no stored ICD data the attacker stays null, and the position generator receives
        // null for it.
        LivingEntity attacker = (ICDKey == null ? null : ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker()));

        double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();
        Vec3 pos = TextParticleMathHandler.posGenerator(TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE, new TextParticleMathHandler.TextParticleMathPacket(entity, attacker, radiusKey, verticalKey, horizontalKey));

        float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        int colorKey = ElementsModuleParticleConfig.getBurningColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        // The sent scale is scaleKey plus a random fraction of itself, so it falls in [scaleKey, 2
        // × scaleKey). Only players tracking the entity get the packet.
        PacketDistributor.sendToPlayersTrackingEntity(
                entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey, scaleKey + (level.random.nextFloat() * scaleKey))
        );
    }


    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // A fresh "ElementalPrimerizo" key takes priority over a leftover "ElementoPrimerizoUsado"
        // when both are present.
        if (data.contains("ElementalPrimerizo") || data.contains("ElementoPrimerizoUsado")) {
            String elemento = data.contains("ElementalPrimerizo")
                    ? data.getString("ElementalPrimerizo")
                    : data.getString("ElementoPrimerizoUsado");

            // modificadores especiales por primer impacto
            switch (elemento) {
                case "PYRO" -> {
                    // Nada especial
                }
                case "GEO" -> {
                    data.putFloat("Quemadura_Bonus", 1.15F);
                }
                default -> {
                    // Any other first element leaves the method here. This skips removing the used
                    // key and storing Quemadura_Damage, so ticks then fall back to ambient damage.
                    return;
                }
            }
            // Only the "used" key is removed; "ElementalPrimerizo" stays in the tag.
            data.remove("ElementoPrimerizoUsado");
        }

        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // Without ICD data no damage key is written, and onElementalServerTick uses
        // ElementalAmbientConstants instead.
        if (elementalData == null) return;

        float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue());

        data.putFloat("Quemadura_Damage", ExecutionDamage);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        data.remove("Quemadura_Damage");
        data.remove("Quemadura_Bonus");
        data.remove("ElementoPrimerizoUsado");
        entitySizes.remove(entity.getUUID());
    }


    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        //particles
        if (!entity.hasEffect(ElementsList.PYRO) && entity.tickCount % PARTICLE_EXECUTOR == 0) {
            UUID entityId = entity.getUUID();
            // putIfAbsent keeps the first measured height; later calls only read the cache.
            entitySizes.putIfAbsent(entityId, entity.getDimensions(entity.getPose()).height());

            float entityHeight = entitySizes.get(entityId);
            // For a 1.8-block-tall entity, flames start 0.72 above the feet, then rise a further
            // random 0 to 1.
            double yOffset = entity.getY() + (entityHeight / 2.5);

            // Five bursts of 3 particles each give 15 flames per 10-tick interval, scattered ±0.3
            // on x and z around the entity.
            for (int i = 0; i < 5; i++) {
                level.sendParticles(ParticleTypes.FLAME,
                        entity.getX() + (RANDOM.nextDouble() - 0.5) * 0.6,
                        yOffset + RANDOM.nextDouble(),
                        entity.getZ() + (RANDOM.nextDouble() - 0.5) * 0.6,
                        3,
                        0.3, 0.5, 0.3, 0.1);
            }
        }


        // Procedimiento de reacciones quemado
        if (!entity.isOnFire() && entity.tickCount % DAMAGE_INTERVAL == 0) {
            // Stored scaled ICD damage wins; otherwise an ambient value is computed each time.
            float SourceDamage = data.contains("Quemadura_Damage")
                    ? data.getFloat("Quemadura_Damage")
                    : ElementalAmbientConstants.getBurningAmbientDamage(entity, level);
            float bonus = data.contains("Quemadura_Bonus")
                    ? data.getFloat("Quemadura_Bonus")
                    : 1.0F;

            // Example: stored damage 5.0 with the GEO bonus 1.15 gives 5.0 × 1.2 × 1.15 = 6.9
            // before elemental modifiers.
            float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * damageAmount * bonus, ElementsDamageType.PYRO);
            // registryOrThrow and getHolderOrThrow throw if the damage type registry or ON_FIRE
            // entry cannot be resolved.
            DamageSource damageSource = new DamageSource(
                    level.registryAccess()
                            .registryOrThrow(Registries.DAMAGE_TYPE)
                            .getHolderOrThrow(DamageTypes.ON_FIRE)
            );
            entity.hurt(damageSource, finalDamage);
        }
    }
}
