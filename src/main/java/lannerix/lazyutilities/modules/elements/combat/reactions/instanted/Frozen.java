/*
 * Applies a one-shot cryo burst. On start it scales the stored hit damage and saves it under
 * "Congelado_Scaler" in the entity data. The first tick then computes damage from max health,
 * current health and that scaler, sprays ice particles, plays a sound for players, hurts the
 * entity with CRYO damage, and removes ElementsList.FROZEN from it. Removal clears the scaler and
 * the entity's cached height. The floating label works as in the other elements, using the frozen
 * colour.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.instanted;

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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.config.ElementsModuleParticleConfig;
import lannerix.lazyutilities.core.utilities.logic.SoundStatement;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.capability.Element;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageTickScaler;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

public class Frozen extends Element {
    /**
     * Height cache keyed by entity UUID, shared by all Frozen instances and cleared in
     * onElementalServerRemove.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    public Frozen() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.frozen");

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
        final int colorKey = ElementsModuleParticleConfig.getFrozenColor();
        final int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z,
                        translated, colorKey, lifeTimeKey, scaleKey + level.random.nextFloat() * scaleKey));
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // Without stored hit data nothing is written, and the tick falls back to a scaler of 1.0.
        if (elementalData == null) return;

        // The raw hit damage is transformed by ElementalDamageTickScaler before being stored, so
        // the tick reads the scaled value, not the raw hit.
        final float executionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue());

        data.putFloat("Congelado_Scaler", executionDamage);
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        final float maxHealth = entity.getMaxHealth();
        final float currentHealth = entity.getHealth();
        // Defaults to 1.0 when initiate stored nothing, which makes the weapon factor about 0.32
        // in getDamageAmount.
        final float weaponDamage = data.contains("Congelado_Scaler") ? data.getFloat("Congelado_Scaler") : 1.0f;

        final float damageAmount = getDamageAmount(weaponDamage, maxHealth, currentHealth);

        UUID id = entity.getUUID();
        entitySizes.putIfAbsent(id, entity.getDimensions(entity.getPose()).height());
        float height = entitySizes.get(id);

        // Ten calls of 2 particles each give 20 ice-block particles; each call gets its own random
        // vertical spread of 0 to 0.5.
        for (int i = 0; i < 10; i++) {
            // Particles are centred at half the cached height, e.g. 0.9 above the feet for a
            // 1.8-tall entity.
            double yOffset = entity.getY() + height / 2.0;
            double randomOffset = level.getRandom().nextDouble() * 0.5;
            level.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
                    entity.getX(), yOffset, entity.getZ(),
                    2,
                    0.3, randomOffset, 0.3,
                    0.005
            );
        }

        final float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, damageAmount, ElementsDamageType.CRYO);

        DamageSource damageSource = new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(ElementsDamageType.CRYO)
        );

        // The sound is played only when the target is a player.
        if (entity instanceof Player player) {
            SoundStatement.SkillSound(ResourceLocation.fromNamespaceAndPath("lzm_elements", "congelado"), player, level);
        }

        entity.hurt(damageSource, finalDamage);
        // Removing the effect inside its own tick limits the burst to this single damage
        // application.
        entity.removeEffect(ElementsList.FROZEN);
    }

    /**
     * Example: weaponDamage 20, maxHealth 100, currentHealth 50 gives a weapon scaling of 0.35 and
     * a base of 14. The health reduction is 0.2, so damage is 14 * 0.8 * 0.65 = 7.28. A
     * weaponDamage of 40 or more removes the weapon penalty entirely.
     */
    private static float getDamageAmount(float weaponDamage, float maxHealth, float currentHealth) {
        // Falls linearly from 0.7 at weapon damage 0 to 0 at 40, and is clamped at 0 above that.
        final float weaponScalingFactor = Math.max(0.0f, 0.7f - ((weaponDamage / 40.0f) * 0.7f));
        final float baseDamage = maxHealth * 0.14f;
        // Lower current health means a larger reduction, up to 40% at 0 health; clamped so health
        // above max gives no negative factor.
        final float healthFactor = Math.max(1.0f - (currentHealth / maxHealth), 0.0f);
        final float damageReduction = Math.min(healthFactor * 0.4f, 0.4f);

        float damageAmount = baseDamage * (1.0f - damageReduction) * (1.0f - weaponScalingFactor);

        // Caps the result at 175 regardless of max health.
        if (damageAmount >= 175) {
            damageAmount = 175;
        }

        return damageAmount;
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        data.remove("Congelado_Scaler");

        entitySizes.remove(entity.getUUID());
    }
}
