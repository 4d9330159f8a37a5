/*
 * Marks a living entity with the pyro element. While marked it shows a floating pyro label to
 * tracking players, emits flames, and deals periodic tick damage. On start it calls
 * ElementalStatusManager.applyElement with PYRO. Each server tick reads the entity's height from a
 * static UUID-keyed cache to place flames, and every 20 ticks applies modified PYRO_TICK damage
 * unless the entity is already burning. Removal clears a "PYRO" primer entry from the entity data
 * and drops the cached height. The label position is computed around the entity relative to the
 * stored attacker, when one exists.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.bases;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.combat.matrices.ElementalStatusManager;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Pyro extends Element {

    /**
     * Tick damage happens only when tickCount is a multiple of this, e.g. ticks 0, 20, 40, so
     * about once per second.
     */
    private static final int DAMAGE_INTERVAL = 20;
    /**
     * Flames spawn only when tickCount is divisible by 5, giving four bursts per 20-tick damage
     * interval.
     */
    private static final int PARTICLE_EXECUTOR = 5;
    /**
     * Height cache shared by every Pyro instance and keyed by entity UUID. An entry is added on
     * the first tick and removed in onElementalServerRemove, so the height stays at the pose
     * measured first.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    public Pyro() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Returns true for every tick; the tickCount checks in onElementalServerTick do the
        // throttling.
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.pyro");

        // Is null when no elemental hit is stored; the attacker then stays null and the position
        // generator gets no attacker.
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
        final int colorKey = ElementsModuleParticleConfig.getPyroColor();
        final int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        // Scale is randomised into [scaleKey, 2 * scaleKey), e.g. a scaleKey of 0.5 yields 0.5 up
        // to just under 1.0.
        PacketDistributor.sendToPlayersTrackingEntity(entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z,
                        translated, colorKey, lifeTimeKey, scaleKey + level.random.nextFloat() * scaleKey));
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.applyElement(entity, ElementsType.PYRO);
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        UUID id = entity.getUUID();
        // putIfAbsent keeps the first measured height, so later pose changes do not move the
        // flames.
        entitySizes.putIfAbsent(id, entity.getDimensions(entity.getPose()).height());
        float height = entitySizes.get(id);

        // Flames sit at 40% of the height, e.g. a 1.8-tall entity gets y + 0.72.
        double yOffset = entity.getY() + height / 2.5;

        if (entity.tickCount % PARTICLE_EXECUTOR == 0) {
            // The loop runs exactly once, and each sendParticles call asks for 2 flames.
            for (int i = 0; i < 1; i++) {
                // The x/z offset (r - 0.25) * 0.4 ranges from -0.1 to 0.3, and y adds 0.1 to 0.4
                // above yOffset before the 0.15/0.25/0.15 spread.
                level.sendParticles(
                        ParticleTypes.FLAME,
                        entity.getX() + (ThreadLocalRandom.current().nextDouble() - 0.25) * 0.4,
                        yOffset + ThreadLocalRandom.current().nextDouble(0.1, 0.4),
                        entity.getZ() + (ThreadLocalRandom.current().nextDouble() - 0.25) * 0.4,
                        2,
                        0.15, 0.25, 0.15,
                        0.05
                );
            }
        }

        // No pyro tick damage is dealt while the entity is on fire, even on an interval tick.
        if (!entity.isOnFire() && (entity.tickCount % DAMAGE_INTERVAL == 0)) {
            // The base damage comes from ElementalAmbientConstants for this entity and level, then
            // passes through the shared modifier step tagged PYRO_TICK.
            float modifiedDamage = ElementsDamageTickEffect.applyElementalModifiers(entity,
                    ElementalAmbientConstants.getPyroBaseDamage(entity, level), ElementsDamageType.PYRO_TICK);

            // getHolderOrThrow throws if PYRO_TICK is not present in the damage type registry.
            DamageSource damageSource = new DamageSource(
                    level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                            .getHolderOrThrow(ElementsDamageType.PYRO_TICK)
            );

            entity.hurt(damageSource, modifiedDamage);
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // getString yields an empty string when the key is absent, so the comparison below is then
        // false and nothing is removed.
        String elementalPrimerizo = data.getString("ElementalPrimerizo");

        if ("PYRO".equals(elementalPrimerizo)) {
            data.remove("ElementalPrimerizo");
        }

        // Dropping the entry lets a later application measure the height afresh and keeps the
        // static map from holding removed entities.
        entitySizes.remove(entity.getUUID());
    }

}
