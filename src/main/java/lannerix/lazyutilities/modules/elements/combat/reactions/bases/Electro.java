/*
 * Runs the Electro status on a living entity on the server. Initiation records ELECTRO with
 * ElementalStatusManager. The tick callback runs three independent schedules off tickCount: spark
 * particles every 5 ticks, elemental damage every 20, and experience loss for players every 60.
 * Damage starts from ElementalAmbientConstants, passes through ElementsDamageTickEffect's
 * modifiers and is dealt with an ELECTRO_TICK damage source. Removal clears an ELECTRO primer tag
 * and drops the per-UUID height cache that the particle code fills. The text-particle method sends
 * a localized label to players tracking the entity.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.bases;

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
import net.minecraft.world.entity.player.Player;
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
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.combat.matrices.ElementalStatusManager;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Electro extends Element {

                /**
                 * Shared by all entities. A height is cached at an entity's first particle tick,
                 * reused on later ticks, and removed only in onElementalServerRemove.
                 */
                private static final Map<UUID, Float> entitySizes = new HashMap<>();
                private static final int PARTICLE_EXECUTOR = 5;
                private static final int DAMAGE_INTERVAL = 20;


                public Electro() {
                        super(MobEffectCategory.NEUTRAL, -1);
                }

                /**
                 * Returns true for any input; per-tick pacing comes from the modulo checks in
                 * onElementalServerTick.
                 */
                public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                        return true;
                }

    /**
     * The attacker resolves to null when ICD has no stored data. The label's scale is random in
     * [scaleKey, 2 × scaleKey), and its color comes from the Electro config entry.
     */
    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.electro");

        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        LivingEntity attacker = ICDKey == null ? null : ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker());

        double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();

        Vec3 pos = TextParticleMathHandler.posGenerator(TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE, new TextParticleMathHandler.TextParticleMathPacket(entity, attacker, radiusKey, verticalKey, horizontalKey));

        float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        int colorKey = ElementsModuleParticleConfig.getElectroColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(entity, new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey, scaleKey + level.random.nextFloat() * scaleKey));
    }

@Override
public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.applyElement(entity, ElementsType.ELECTRO);
        }

@Override
public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Only an ELECTRO primer is removed; a primer naming another element is kept.
        String elementalPrimerizo = data.getString("ElementalPrimerizo");
        if ("ELECTRO".equals(elementalPrimerizo)) {
        data.remove("ElementalPrimerizo");
        }

        entitySizes.remove(entity.getUUID());
        }

@Override
public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // The schedules do not exclude each other. At tickCount 60, which divides by 5, 20 and 60,
        // particles, damage and experience loss all run in the same tick.
        if (entity.tickCount % PARTICLE_EXECUTOR == 0) {
        spawnElectroParticles(entity, level);
        }

        if (entity.tickCount % DAMAGE_INTERVAL == 0) {
        applyElectroDamage(entity, level, amplifier);
        }

        if (entity instanceof Player player && entity.tickCount % 60 == 0) {
        reducePlayerExperience(player, amplifier);
        }

        }

/**
 * Emits one END_ROD particle per call at a random point within 0.3 blocks of the entity on x and
 * z, and up to 0.6 × height above its middle. On half of the calls an ELECTRIC_SPARK is added at
 * half that offset. For a 1.8-tall entity, the END_ROD point lies between 0.9 and 1.98 above the
 * feet.
 */
private void spawnElectroParticles(LivingEntity entity, ServerLevel level) {
        UUID entityId = entity.getUUID();
        entitySizes.putIfAbsent(entityId, entity.getDimensions(entity.getPose()).height());
        float entityHeight = entitySizes.get(entityId);

        double centerX = entity.getX();
        double centerY = entity.getY() + entityHeight / 2;
        double centerZ = entity.getZ();

        RandomSource rand = entity.getRandom();

        for (int i = 0; i < 1; i++) {
        double offsetX = (rand.nextDouble() - 0.5) * 0.6;
        double offsetY = rand.nextDouble() * entityHeight * 0.6;
        double offsetZ = (rand.nextDouble() - 0.5) * 0.6;

        double speed = 0.005 + rand.nextDouble() * 0.02;

        level.sendParticles(ParticleTypes.END_ROD,
        centerX + offsetX, centerY + offsetY, centerZ + offsetZ,
        1, 0.25, 0.2, 0.25, speed);

        if (rand.nextBoolean()) {
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
        centerX + offsetX * 0.5, centerY + offsetY * 0.5, centerZ + offsetZ * 0.5,
        1, 0.1, 0.1, 0.1, 0.02);
        }
        }
        }

/**
 * hurt is called with whatever value the modifiers return. The follow-up sparks appear only when
 * that value is above zero.
 */
private void applyElectroDamage(LivingEntity entity, ServerLevel level, int amplifier) {
    float modifiedDamage = ElementsDamageTickEffect.applyElementalModifiers(entity,
            ElementalAmbientConstants.getElectroAmbientDamage(entity, level),
            ElementsDamageType.ELECTRO_TICK);

    // getHolderOrThrow throws when the ELECTRO_TICK damage type is not in the registry. The source
    // names no causing entity.
    DamageSource damageSource = new DamageSource(level.registryAccess()
            .registryOrThrow(Registries.DAMAGE_TYPE)
            .getHolderOrThrow(ElementsDamageType.ELECTRO_TICK));

    entity.hurt(damageSource, modifiedDamage);

    if (modifiedDamage > 0) {
        spawnDamageParticles(entity, level);
    }
}

/**
 * Three bursts of 2 sparks each at random points inside the bounding box. On x and z they fall
 * within half the width of the centre, and on y between the feet and the top.
 */
private void spawnDamageParticles(LivingEntity entity, ServerLevel level) {
        RandomSource rand = entity.getRandom();
        for (int i = 0; i < 3; i++) {
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
        entity.getX() + (rand.nextDouble() - 0.5) * entity.getBbWidth(),
        entity.getY() + rand.nextDouble() * entity.getBbHeight(),
        entity.getZ() + (rand.nextDouble() - 0.5) * entity.getBbWidth(),
        2, 0.2, 0.2, 0.2, 0.05);
        }
        }

/**
 * Removes amplifier + 1 experience points by passing a negative amount to giveExperiencePoints.
 * Amplifier 1 costs 2 points every 3 seconds. A player at level 0 loses nothing, even with partial
 * progress toward level 1.
 */
private void reducePlayerExperience(Player player, int amplifier) {
        if (player.experienceLevel > 0) {
        int xpToRemove = amplifier + 1;
        player.giveExperiencePoints(-xpToRemove);
        }
        }
        }
