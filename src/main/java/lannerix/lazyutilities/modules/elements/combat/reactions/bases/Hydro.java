/*
 * Runs the Hydro status on a living entity on the server. Initiation records HYDRO with
 * ElementalStatusManager, and every fifth tick drops two falling-water particles above mid-height.
 * Removal clears a HYDRO primer tag and the cached height. The label method sends a localized,
 * Hydro-colored text particle to players tracking the entity, placed using the attacker from ICD
 * data. Tick work is visual only and changes no attribute, health or player stat.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.bases;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.config.ElementsModuleParticleConfig;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.capability.Element;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.combat.matrices.ElementalStatusManager;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Hydro extends Element {

    /**
     * Shared across all entities. A height is cached on an entity's first particle tick and kept
     * until onElementalServerRemove drops it.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    private static final int PARTICLE_EXECUTOR = 5;
    /**
     * One static random source is shared by every Hydro entity and drives the particle offsets,
     * instead of each entity's own random.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    public Hydro() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    /**
     * Returns true for every input; onElementalServerTick paces itself by tickCount.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    /**
     * The attacker is null when ICD has no stored data. The label's scale is random in [scaleKey,
     * 2 × scaleKey), and its color comes from the Hydro config entry.
     */
    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.hydro");

        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        LivingEntity attacker = ICDKey == null ? null : ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker());

        double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();

        Vec3 pos = TextParticleMathHandler.posGenerator(TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE, new TextParticleMathHandler.TextParticleMathPacket(entity, attacker, radiusKey, verticalKey, horizontalKey));

        float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        int colorKey = ElementsModuleParticleConfig.getHydroColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(entity, new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey, scaleKey + level.random.nextFloat() * scaleKey));
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.applyElement(entity, ElementsType.HYDRO);
    }


    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        if (entity.tickCount % PARTICLE_EXECUTOR != 0) return;

        UUID id = entity.getUUID();

        entitySizes.putIfAbsent(id, entity.getDimensions(entity.getPose()).height());

        float height = entitySizes.get(id);
        // Particles start 0.2 to 1.0 above mid-height. For a 1.8-tall entity mid-height is 0.9, so
        // drops appear between 1.1 and 1.9 above the feet, within 0.3 of the centre on x and z.
        double baseY = entity.getY() + height / 2.0;

        for (int i = 0; i < 2; ++i) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 0.6;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.6;
            double offsetY = baseY + RANDOM.nextDouble() * 0.8 + 0.2;

            // motionY ranges from 0.005 to 0.02 and is passed as the vertical spread argument of
            // sendParticles, with zero horizontal spread.
            double motionY = 0.005 + RANDOM.nextDouble() * 0.015;

            level.sendParticles(
                    ParticleTypes.FALLING_WATER,
                    entity.getX() + offsetX,
                    offsetY,
                    entity.getZ() + offsetZ,
                    1,
                    0.0, motionY, 0.0,
                    0.005
            );
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        String elementalPrimerizo = data.getString("ElementalPrimerizo");
        // Only a primer naming HYDRO is removed; another element's primer stays.
        if ("HYDRO".equals(elementalPrimerizo)) {
            data.remove("ElementalPrimerizo");
        }

        // Drops the cached height so the shared map holds no entry once Hydro is gone from this
        // entity.
        entitySizes.remove(entity.getUUID());
    }
}
