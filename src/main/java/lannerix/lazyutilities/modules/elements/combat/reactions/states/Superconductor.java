/*
 * Implements a neutral superconductor state that weakens a target's defense in two ways. On
 * initiation, entities with at least 8 armor get a transient 25% armor reduction under a fixed id.
 * onElementalServerRemove removes that reduction by the same id. While the state is active,
 * onElementalDamagePre raises incoming damage by 20% whenever the entity's current armor is 8 or
 * less. Because that check reads armor after the reduction, heavily armored targets can end up
 * receiving both penalties. A floating "superconductor" label is sent to tracking players.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions.states;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.config.ElementsModuleParticleConfig;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.capability.Element;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMathHandler;

/**
 * The {@code Superconductor} class represents a special state applied to a
 * {@link LivingEntity} that weakens its defense.
 *
 * <ul>
 *   <li>If the entity has 8 or more armor points when the state starts, its armor
 *   is reduced by 25% via an attribute modifier.</li>
 *   <li>While active, entities with 8 or fewer armor points take 20% more damage.</li>
 *   <li>Displays visual text effects when active.</li>
 *   <li>Removes the armor modifier when no longer active.</li>
 * </ul>
 */
public class Superconductor extends Element {

    /**
     * The id that links the modifier added in onElementalServerInitiate to the one removed in
     * onElementalServerRemove.
     */
    private static final ResourceLocation ARMOR_REDUCTION_ID = ResourceLocation.fromNamespaceAndPath("elements", "armor_reduction");

    public Superconductor() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Requesting the tick every tick keeps this state in step with the other elemental states.
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level,
                                            int amplifier){

        Component translated = Component.translatable("effect.text.superconductor");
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
        int colorKey = ElementsModuleParticleConfig.getSuperconductorColor();
        int lifeTimeKey = ElementsModuleParticleConfig.getLifeTimeKey();

        PacketDistributor.sendToPlayersTrackingEntity(entity,
                new STCTextParticlePacket(pos.x, pos.y, pos.z, translated, colorKey, lifeTimeKey,
                        scaleKey + (level.random.nextFloat() * scaleKey)));
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        AttributeInstance armorAttribute = entity.getAttribute(Attributes.ARMOR);
        // getArmorValue is the floored total of the armor attribute, read before any reduction
        // from this state.
        double currentArmor = entity.getArmorValue();

        // For example, an entity with 7 armor or no armor attribute gets no reduction, while one
        // with exactly 8 does.
        if (armorAttribute == null || currentArmor < 8) return;

        boolean hasModifier = false;
        // Scanning for the id keeps a repeated application from stacking a second reduction.
        for (AttributeModifier modifier : armorAttribute.getModifiers()) {
            if (modifier.id().equals(ARMOR_REDUCTION_ID)) {
                hasModifier = true;
                break;
            }
        }

        if (!hasModifier) {
            // ADD_MULTIPLIED_TOTAL with -0.25 scales final armor by 0.75; for example, 20 armor
            // becomes 15.
            AttributeModifier super_armor = new AttributeModifier(
                    ARMOR_REDUCTION_ID,
                    -0.25,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            // Transient, so the reduction is not saved with the entity.
            armorAttribute.addTransientModifier(super_armor);
        }
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        AttributeInstance armorAttribute = entity.getAttribute(Attributes.ARMOR);
        if (armorAttribute != null) {
            // Removal by id also runs for entities that never received the reduction.
            armorAttribute.removeModifier(ARMOR_REDUCTION_ID);
        }
    }

    @Override
    public void onElementalDamagePre(@NotNull LivingEntity entity, Level level, CompoundTag data, LivingDamageEvent.Pre precursorEvent){
        // Armor is read on every hit and includes this state's reduction; for example, 10 armor
        // becomes 7.5, floored to 7, which then also qualifies for the damage bonus, while 12
        // becomes 9 and does not.
        double currentArmor = entity.getArmorValue();

        if (currentArmor <= 8) {
            // getNewDamage already includes earlier changes in this event, so 10 damage becomes
            // 12.
            float newDamage = precursorEvent.getNewDamage() * 1.20f;
            System.out.println("Daño Modificado de: " + precursorEvent.getNewDamage() + " A:" + newDamage);
            precursorEvent.setNewDamage(newDamage);
        }
    }
}
