/*
 * Runs the Cryo status on a living entity on the server. Initiation records CRYO with
 * ElementalStatusManager and adds a 10% movement-speed slow. The tick callback acts only on every
 * sixth tick, when it emits ice particles and drains player hunger. Removal undoes the slow,
 * clears the primer tag and drops the cached height. The text-particle method places a localized
 * label using the attacker found through ICD data, then sends it to players tracking the entity.
 * Tick work reads a per-UUID height cache filled on first use, and only onElementalServerRemove
 * clears it.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.bases;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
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

public class Cryo extends Element {

        /**
         * Tick divisor: ice particles and hunger drain run only when tickCount is a multiple of 6.
         * At 20 ticks per second that is about 3.3 runs per second.
         */
        private static final int PARTICLE_EXECUTOR = 6;
        /**
         * One static map is shared by every affected entity. The height stored at the first
         * particle tick is reused afterwards, even if a later pose change alters the entity's real
         * height.
         */
        private static final Map<UUID, Float> entitySizes = new HashMap<>();
        /**
         * The fixed id lets initiation detect an existing slow and lets removal find and drop it.
         */
        private static final ResourceLocation SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("elements", "cryo_slow");

        public Cryo() {
            super(MobEffectCategory.NEUTRAL, -1);
        }

        /**
         * Answers true for any duration and amplifier; pacing is left to the tickCount check in
         * onElementalServerTick.
         */
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            return true;
        }

    /**
     * The attacker is null when ICD holds no stored data for the entity, and both are handed to
     * the position generator. The scale is scaleKey plus a random fraction of it, so a scaleKey of
     * 0.5 gives a size in [0.5, 1.0).
     */
    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.cryo");

        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        LivingEntity attacker = ICDKey == null ? null : ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker());

        double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();

        Vec3 pos = TextParticleMathHandler.posGenerator(TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE, new TextParticleMathHandler.TextParticleMathPacket(entity, attacker, radiusKey, verticalKey, horizontalKey));

        float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        int colorKey = ElementsModuleParticleConfig.getCryoColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(entity, new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey, scaleKey + level.random.nextFloat() * scaleKey));
    }

@Override
public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.applyElement(entity, ElementsType.CRYO);

        AttributeInstance speedAttribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttribute != null) {
            // The slow is added only when the entity has a speed attribute and no modifier with
            // SPEED_MODIFIER_ID is present yet, so repeated initiation never stacks it.
            boolean hasModifier = false;

        for (AttributeModifier modifier : speedAttribute.getModifiers()) {
        if (modifier.id().equals(SPEED_MODIFIER_ID)) {
        hasModifier = true;
        break;
        }
        }

        if (!hasModifier) {
        // ADD_MULTIPLIED_TOTAL scales the final speed by 1 + (-0.1), so a speed of 0.1 becomes
        // 0.09. Transient modifiers are not saved with the entity, so a reload drops the slow.
        AttributeModifier speedModifier = new AttributeModifier(
        SPEED_MODIFIER_ID,
        -0.1,
        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        speedAttribute.addTransientModifier(speedModifier);
        }
        }
        }

    /**
     * The primer tag is cleared only when it names CRYO, so another element's primer stays in
     * place. Removing the modifier by id does nothing when the slow was never added.
     */
    @Override
        public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
            String elementalPrimerizo = data.getString("ElementalPrimerizo");
            if ("CRYO".equals(elementalPrimerizo)) {
                data.remove("ElementalPrimerizo");
            }
            net.minecraft.world.entity.ai.attributes.AttributeInstance speedAttribute =
                    entity.getAttribute(Attributes.MOVEMENT_SPEED);

            if (speedAttribute != null) {
                speedAttribute.removeModifier(SPEED_MODIFIER_ID);
            }

            // Drops this entity's cached height so the shared map does not keep entries for
            // entities no longer under Cryo.
            entitySizes.remove(entity.getUUID());
        }

        @Override
        public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
            if (entity.tickCount % PARTICLE_EXECUTOR != 0) return;

            UUID entityId = entity.getUUID();
            entitySizes.putIfAbsent(entityId, entity.getDimensions(entity.getPose()).height());
            float entityHeight = entitySizes.get(entityId);

            RandomSource rand = entity.getRandom();
            // Two bursts of 2 ice block particles each, centred at mid-height. They spread 0.3
            // horizontally and a random 0 to 0.5 vertically, giving 4 particles per run.
            for (int i = 0; i < 2; i++) {
                double yOffset = entity.getY() + entityHeight / 2;

                double randomOffset = rand.nextDouble() * 0.5;

                level.sendParticles(
                        new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
                        entity.getX(), yOffset, entity.getZ(),
                        2, 0.3, randomOffset, 0.3, 0.005
                );
            }

            if (entity instanceof Player player) {
                // Exhaustion per run grows with the amplifier: amplifier 0 adds 0.01 and amplifier
                // 2 adds 0.03. At amplifier 0 that comes to about 0.033 per second.
                float reduction = 0.01f * (amplifier + 1);

                player.causeFoodExhaustion(reduction);
            }
        }

    }
