/*
 * Runs the cold reaction as a status effect on a living entity, on the server. On start it slows
 * the entity with a transient movement-speed modifier, picks a damage bonus from the first-hit
 * element tag, and stores scaled ICD damage in the effect's CompoundTag. On each tick that is a
 * multiple of 20, it shows ice particles and deals CRYO damage built from those stored values,
 * falling back to an ambient value when none is stored. onElementalServerRemove takes the slow off
 * again, clears the tag keys and drops the entity's entry from the static height cache.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.ontime;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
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
import lannerix.lazyutilities.modules.elements.combat.damage.ElementalAmbientConstants;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageTickScaler;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Cold extends Element {
    /**
     * PARTICLE_EXECUTOR and DAMAGE_INTERVAL are both 20, and the early return in
     * onElementalServerTick uses PARTICLE_EXECUTOR. Raising it above DAMAGE_INTERVAL would
     * therefore also thin out damage.
     */
    private static final int PARTICLE_EXECUTOR = 20;
    private static final int DAMAGE_INTERVAL = 20;
    /**
     * Height cache keyed by UUID and shared by every cold entity. It is filled on the first
     * particle burst and cleared on removal.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    private static final float damageAmount = 1.4f;
    /**
     * Fixed id for the slow modifier. The modifier is looked up and removed by this id, so the
     * same id must be used in both places.
     */
    private static final ResourceLocation SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("elements", "cold_slow");

    public Cold() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }


    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.cold");

        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        // Attacker is null when the entity has no stored ICD data.
        LivingEntity attacker = (ICDKey == null ? null : ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker()));

        double radiusKey = ElementsModuleParticleConfig.getRadiusKey();
        double verticalKey = ElementsModuleParticleConfig.getVerticalKey();
        double horizontalKey = ElementsModuleParticleConfig.getHorizontalsKey();
        Vec3 pos = TextParticleMathHandler.posGenerator(TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE, new TextParticleMathHandler.TextParticleMathPacket(entity, attacker, radiusKey, verticalKey, horizontalKey));

        float scaleKey = ElementsModuleParticleConfig.getScaleKey();
        int colorKey = ElementsModuleParticleConfig.getColdColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(
                entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey, scaleKey + (level.random.nextFloat() * scaleKey))
        );
    }


    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        AttributeInstance speedAttribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttribute != null) {
            boolean hasModifier = false;
            // The modifier list is scanned first because vanilla attribute instances throw when a
            // modifier with an id already present is added again.
            for (AttributeModifier modifier : speedAttribute.getModifiers()) {
                if (modifier.id().equals(SPEED_MODIFIER_ID)) {
                    hasModifier = true;
                    break;
                }
            }
            if (!hasModifier)
                speedAttribute.addTransientModifier(new AttributeModifier(SPEED_MODIFIER_ID, -0.05D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }

        if (data.contains("ElementalPrimerizo") || data.contains("ElementoPrimerizoUsado")) {
            String elemento = data.contains("ElementalPrimerizo")
                    ? data.getString("ElementalPrimerizo")
                    : data.getString("ElementoPrimerizoUsado");

            // Unlike Burning there is no default branch. Other first elements still remove the
            // used key and store damage, only without a bonus.
            switch (elemento) {
                case "CRYO" -> {
                    //Nada especial
                }
                case "GEO" -> {
                    data.putFloat("Frio_Bonus", 1.15F);
                }
            }
            // Only the "used" key is cleared; "ElementalPrimerizo" remains.
            data.remove("ElementoPrimerizoUsado");
        }

        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // With no ICD data, Frio_Damage is absent and ticks use getColdAmbientDamage.
        if (elementalData != null) {
            float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue());

            data.putFloat("Frio_Damage", ExecutionDamage);
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        AttributeInstance speedAttribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        // Removal is guarded by getModifier so it runs only when the slow is actually present.
        if (speedAttribute != null && speedAttribute.getModifier(SPEED_MODIFIER_ID) != null) {
            speedAttribute.removeModifier(SPEED_MODIFIER_ID);
        }
        data.remove("Frio_Damage");
        data.remove("Frio_Bonus");
        entitySizes.remove(entity.getUUID());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // Returning on every non-multiple of 20 gates the whole method, so the particle modulo
        // test below is always true when reached. Damage also only runs on these ticks.
        if (entity.tickCount % PARTICLE_EXECUTOR != 0) return;

        //particles
        if (!entity.hasEffect(ElementsList.CRYO) && entity.tickCount % PARTICLE_EXECUTOR == 0) {
            UUID entityId = entity.getUUID();
            entitySizes.putIfAbsent(entityId, entity.getDimensions(entity.getPose()).height());
            float entityHeight = entitySizes.get(entityId);

            RandomSource rand = entity.getRandom();
            for (int i = 0; i < 5; i++) {
                // For a 2.0-tall entity the burst centres 1.0 above the feet. The y spread varies
                // per burst between 0 and 0.5.
                double yOffset = entity.getY() + (entityHeight / 2.0);
                double randomOffset = rand.nextDouble() * 0.5;

                // Five calls of 2 block particles each give 10 ice-shard particles per 20-tick
                // interval.
                level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()), entity.getX(), yOffset, entity.getZ(), 2, 0.3, randomOffset, 0.3, 0.005);
            }
        }

        if (entity.tickCount % DAMAGE_INTERVAL == 0) {
            float SourceDamage = data.contains("Frio_Damage")
                    ? data.getFloat("Frio_Damage")
                    : ElementalAmbientConstants.getColdAmbientDamage(entity, level);

            float bonus = data.contains("Frio_Bonus")
                    ? data.getFloat("Frio_Bonus")
                    : 1.0F;

            // Example: stored damage 5.0 with the GEO bonus 1.15 gives 5.0 × 1.4 × 1.15 = 8.05
            // before elemental modifiers.
            float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * damageAmount * bonus, ElementsDamageType.CRYO);
            // The same CRYO key serves as the registry entry for the damage source and as the
            // modifier type above; the lookup throws if it is not registered.
            DamageSource damageSource = new DamageSource(
                    level.registryAccess()
                            .registryOrThrow(Registries.DAMAGE_TYPE)
                            .getHolderOrThrow(ElementsDamageType.CRYO)
            );
            entity.hurt(damageSource, finalDamage);
        }
    }
}
