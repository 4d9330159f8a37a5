/*
 * Implements a neutral elemental state that may strike its carrier with lightning. The effect
 * ticks every tick, and onElementalServerTick checks once every 60 ticks of the entity's age, only
 * while the entity also carries Electro. A successful check spawns a bolt, deals scaled lightning
 * damage and removes the Conductor state, so it strikes at most once per application.
 * onElementalRenderServerText places a floating "conductor" label near the entity, using
 * configured offsets and the attacker stored by ICD, and sends it to every player tracking the
 * entity.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.states;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.config.ElementsModuleParticleConfig;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.capability.Element;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

/**
 * The {@code Conductor} class represents an elemental state that can strike
 * the affected entity with a lightning bolt.
 *
 * <p>While the entity also carries the Electro element, a chance is rolled
 * every {@link #CHECK_INTERVAL} ticks. If it succeeds, a lightning bolt is
 * summoned at the entity's location, the entity takes lightning damage scaled
 * with the effect's amplifier, and the Conductor state is removed.</p>
 *
 * <p>It also sends floating "Conductor" text to the players tracking the entity.</p>
 *
 * @see Element
 */
public class Conductor extends Element {
    /**
     * A check runs when the entity's tickCount is a multiple of 60, i.e. on ticks 0, 60, 120 and
     * so on, which is every three seconds at the standard 20 ticks per second.
     */
    private static final int CHECK_INTERVAL = 60;
    /**
     * Probability per check, so a strike needs about ten checks on average.
     */
    private static final double LIGHTNING_CHANCE = 0.10;
    /**
     * One static generator shared by every entity carrying this state, separate from the level's
     * own random source.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    public Conductor() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Requesting the tick every tick moves all interval gating into onElementalServerTick.
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level,
                                            int amplifier){

        Component translated = Component.translatable("effect.text.conductor");
        ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        // With no stored ICD data the label is positioned with a null attacker.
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
        int colorKey = ElementsModuleParticleConfig.getConductorColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey,
                        scaleKey + (level.random.nextFloat() * scaleKey)));
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier){
        if (entity.hasEffect(ElementsList.ELECTRO) && entity.tickCount % CHECK_INTERVAL == 0) {
            if (RANDOM.nextDouble() < LIGHTNING_CHANCE) {
                LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(level);
                // If the bolt cannot be created, nothing happens and the state stays for the next
                // check.
                if (lightning != null) {
                    lightning.moveTo(entity.getX(), entity.getY(), entity.getZ());
                    // The bolt is a normal lightning entity, so its own world effects come on top
                    // of the explicit damage below.
                    level.addFreshEntity(lightning);

                    // Amplifier 0 gives 5 damage, amplifier 1 gives 10 and amplifier 2 gives 15.
                    float extraDamage = 5.0f * (amplifier + 1);

                    // The source has no causing entity and uses only the built-in lightning damage
                    // type.
                    DamageSource damageSource = new DamageSource(
                            level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                                    .getHolderOrThrow(DamageTypes.LIGHTNING_BOLT)
                    );
                    entity.hurt(damageSource, extraDamage);
                    // Removing the state after the hit ends the strike cycle, so Electro alone
                    // cannot trigger a second bolt.
                    entity.removeEffect(ElementsList.CONDUCTOR);
                }
            }
        }
    }


}
