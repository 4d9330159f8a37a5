/*
 * Implements a neutral rooted state that slows movement and sheds dirt particles.
 * onElementalServerInitiate adds a transient 15% speed reduction under a fixed id, and
 * onElementalServerRemove removes it by that id. The tick handler emits particle bursts every 15
 * ticks at mid-height. It reads that height from a static map keyed by entity UUID, which is
 * filled on the first burst and cleared on removal. A floating "rooted" label is also sent to
 * tracking players with the same placement logic as the other states.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.states;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.config.ElementsModuleParticleConfig;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.capability.Element;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Rooted extends Element {
    /**
     * Ticks between particle bursts, measured on the entity's tickCount.
     */
    private static final int PARTICLE_EXECUTOR = 15;
    /**
     * Static, so the map is shared across all rooted entities; each entry holds the height
     * measured at the first burst and lasts until onElementalServerRemove drops it.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    /**
     * Both adding and removing use this id, so the slow can be found and cleared regardless of
     * other speed modifiers.
     */
    private static final ResourceLocation SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("elements", "rooted_slow");

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Running the tick every tick lets onElementalServerTick apply its own 15-tick gate.
        return true;
    }

    public Rooted() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level,
                                            int amplifier){

        Component translated = Component.translatable("effect.text.rooted");
        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        LivingEntity attacker = (ICDKey == null) ? null
                : ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker());

        double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();

        Vec3 pos = TextParticleMathHandler.posGenerator(
                TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE,
                new TextParticleMathHandler.TextParticleMathPacket(entity, attacker,
                        radiusKey, verticalKey, horizontalKey));

        float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        int colorKey = ElementsModuleParticleConfig.gerRootedColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey,
                        scaleKey + (level.random.nextFloat() * scaleKey)));
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        AttributeInstance speedAttribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        // Entities without a movement speed attribute get no slow, but they still get particles
        // and text.
        if (speedAttribute == null) return;

        boolean hasModifier = false;
        // Scanning for the id keeps a repeated application from adding a second copy of the
        // modifier.
        for (AttributeModifier modifier : speedAttribute.getModifiers()) {
            if (modifier.id().equals(SPEED_MODIFIER_ID)) {
                hasModifier = true;
                break;
            }
        }

        if (!hasModifier) {
            // ADD_MULTIPLIED_TOTAL with -0.15 multiplies the final speed by 0.85; for example, 0.1
            // becomes 0.085.
            AttributeModifier speedModifier = new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    -0.15,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            );
            // Transient modifiers are not saved with the entity, so the slow lasts only as long as
            // the loaded state.
            speedAttribute.addTransientModifier(speedModifier);
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        AttributeInstance speedAttribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttribute != null) {
            speedAttribute.removeModifier(SPEED_MODIFIER_ID);
        }
        // Dropping the cached height makes a later application measure the entity again.
        entitySizes.remove(entity.getUUID());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        if (entity.tickCount % PARTICLE_EXECUTOR != 0) return;

        UUID entityId = entity.getUUID();
        // The height is captured once per application, so later pose changes such as crouching do
        // not move the particles.
        entitySizes.putIfAbsent(entityId, entity.getDimensions(entity.getPose()).height());

        float entityHeight = entitySizes.get(entityId);

        for (int i = 0; i < 5; i++) {
            // This value is the same on every pass of the loop: the entity's feet plus half the
            // cached height.
            double yOffset = entity.getY() + (entityHeight / 2);
            double randomOffset = entity.getRandom().nextDouble() * 0.5;

            // Five passes of two particles give ten dirt particles per burst, spread 0.3
            // horizontally, up to 0.5 vertically, with speed 0.005.
            level.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                    entity.getX(), yOffset, entity.getZ(), 2,
                    0.3, randomOffset, 0.3, 0.005
            );
        }
    }
}
