/*
 * Runs the electrocharged reaction as a status effect, on the server. On start it stores only a
 * scaled damage value taken from ICD data, with no first-hit bonus. The tick method emits end-rod
 * sparks every 10 ticks and, every 35 ticks, deals ELECTRO_TICK damage: the stored value, or an
 * ambient base, is doubled and passed through the tick-specific modifier path
 * ElementsDamageTickEffect. onElementalServerRemove deletes the stored key and the entity's entry
 * in the static height cache.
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
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageTickEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageTickScaler;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Electrocharged extends Element {
    /**
     * Damage every 35 ticks and sparks every 10 coincide only when tickCount is a multiple of 70.
     */
    private static final int DAMAGE_INTERVAL = 35;
    private static final int PARTICLE_EXECUTOR = 10;
    /**
     * Doubles the source damage before modifiers; no bonus key is read for this reaction.
     */
    private static final float DAMAGE_AMOUNT = 2.0F;

    /**
     * Height cache keyed by UUID and shared by all electrocharged entities. It is set on the first
     * spark burst and cleared in onElementalServerRemove.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    private static final RandomSource RANDOM = RandomSource.create();

    public Electrocharged() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier)  {
        Component translated = Component.translatable("effect.text.electrocharged");

        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        LivingEntity attacker = (ICDKey == null ? null : ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker()));

        double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();
        Vec3 pos = TextParticleMathHandler.posGenerator(TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE, new TextParticleMathHandler.TextParticleMathPacket(entity, attacker, radiusKey, verticalKey, horizontalKey));

        float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        int colorKey = ElementsModuleParticleConfig.getElectrochargedColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(
                entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey, scaleKey + (level.random.nextFloat() * scaleKey))
        );
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // Without ICD data nothing is stored, and ticks fall back to getElectrochargedBaseDamage.
        if (elementalData == null) return;

        float executionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue());
        data.putFloat("Electrocargado_Damage", executionDamage);
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // Particles have their own gate; they do not return early like in Cold, so the
        // separate 35-tick damage check still runs every tick.
        if (entity.tickCount % PARTICLE_EXECUTOR == 0 && !entity.hasEffect(ElementsList.ELECTRO)) {
            UUID id = entity.getUUID();
            entitySizes.putIfAbsent(id, entity.getDimensions(entity.getPose()).height());
            float height = entitySizes.get(id);

            double centerX = entity.getX();
            // Sparks start at mid-height and rise by up to 0.6 of the height. For a height of 2.0
            // that is 1.0 above the feet plus 0 to 1.2.
            double centerY = entity.getY() + height / 2.0;
            double centerZ = entity.getZ();

            for (int i = 0; i < 5; i++) {
                double offsetX = (RANDOM.nextDouble() - 0.5) * 0.6;
                double offsetY = RANDOM.nextDouble() * height * 0.6;
                double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.6;
                // Per-spark speed falls in [0.005, 0.025).
                double speed  = 0.005 + RANDOM.nextDouble() * 0.02;

                // Each call sends one particle with zero spread, so the placement comes entirely
                // from the random offsets above.
                level.sendParticles(
                        ParticleTypes.END_ROD,
                        centerX + offsetX, centerY + offsetY, centerZ + offsetZ,
                        1,
                        0.0, 0.0, 0.0,
                        speed
                );
            }
        }

        // Unlike Burning, damage here does not depend on whether the entity is on fire.
        if (entity.tickCount % DAMAGE_INTERVAL != 0) return;

        float sourceDamage = data.contains("Electrocargado_Damage")
                ? data.getFloat("Electrocargado_Damage")
                : ElementalAmbientConstants.getElectrochargedBaseDamage(entity, level);

        // Example: stored damage 3.0 becomes 3.0 × 2.0 = 6.0 before the tick modifiers are
        // applied.
        float finalDamage = ElementsDamageTickEffect.applyElementalModifiers(
                entity,
                sourceDamage * DAMAGE_AMOUNT,
                ElementsDamageType.ELECTRO_TICK
        );

        // The damage source uses the ELECTRO_TICK registry entry; the lookup throws if it is not
        // registered.
        DamageSource damageSource = new DamageSource(
                level.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsDamageType.ELECTRO_TICK)
        );

        entity.hurt(damageSource, finalDamage);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        data.remove("Electrocargado_Damage");
        entitySizes.remove(entity.getUUID());
    }
}
