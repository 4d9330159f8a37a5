/*
 * Subscribes to a wide set of NeoForge living-entity events and forwards each one to a static
 * payload method, handing the call as a lambda to ExecutionStatement.runConditionallyConfig
 * instead of calling it directly. Every handler is static, so the class itself is what gets
 * registered on the event bus. Apart from the player tick, which goes to PlayerTickEventHandler,
 * each event family maps to one imported skill-event class, and the damage and mob-effect variants
 * share a single target method per family.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.epicfight.skillevents.InBreathSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InChangeTargetSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InDamageSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InDeathSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InDropsSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InExperienceDropSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InFallSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InHealSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InIncomingDamageSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InKnockBackSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InMobEffectSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InShieldBlockSkillEvent;
import lannerix.lazyutilities.modules.epicfight.skillevents.InUseTotemSkillEvent;

public class LZMEpicFightEventRunner {
    /**
     * Pre and Post damage are separate subscriptions despite sharing a method name: the bus keys
     * each listener on its parameter type. Both overloads feed the same onSkillDamagePayload name,
     * which the compiler resolves against each event's static type.
     */
    @SubscribeEvent
    public static void onLivingDamageEvent(final LivingDamageEvent.Pre event) {
        ExecutionStatement.runConditionallyConfig(() -> InDamageSkillEvent.onSkillDamagePayload(event));
    }

    @SubscribeEvent
    public static void onLivingDamageEvent(final LivingDamageEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> InDamageSkillEvent.onSkillDamagePayload(event));
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InDeathSkillEvent.onSkillDeathPayload(event));
    }

    /**
     * LivingIncomingDamageEvent is a distinct event from LivingDamageEvent and goes to its own
     * class, InIncomingDamageSkillEvent, not the damage handler above.
     */
    @SubscribeEvent
    public static void onIncomingDamage(final LivingIncomingDamageEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InIncomingDamageSkillEvent.onSkillIncomingDamagePayload(event));
    }

    @SubscribeEvent
    public static void onKnockBack(final LivingKnockBackEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InKnockBackSkillEvent.onSkillLivingKnockBackPayload(event));
    }

    @SubscribeEvent
    public static void onShieldBlock(final LivingShieldBlockEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InShieldBlockSkillEvent.onSkillLivingShieldBlockPayload(event));
    }

    @SubscribeEvent
    public static void onUseTotem(final LivingUseTotemEvent event) {
        // EventCoreRunner also subscribes to totem use, damage and effect expiry. If both classes
        // are registered on the same bus, one such event reaches both MobEffectEvents and the
        // skill-event class here.
        ExecutionStatement.runConditionallyConfig(() -> InUseTotemSkillEvent.onSkillLivingUseTotemPayload(event));
    }

    @SubscribeEvent
    public static void onChangeTarget(final LivingChangeTargetEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InChangeTargetSkillEvent.onChangeTargetPayload(event));
    }

    @SubscribeEvent
    public static void onDrops(final LivingDropsEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InDropsSkillEvent.onDropsPayload(event));
    }

    @SubscribeEvent
    public static void onExperienceDrop(final LivingExperienceDropEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InExperienceDropSkillEvent.onExperienceDropPayload(event));
    }

    @SubscribeEvent
    public static void onBreath(final LivingBreatheEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InBreathSkillEvent.onBreathPayload(event));
    }

    @SubscribeEvent
    public static void onFall(final LivingFallEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InFallSkillEvent.onFallPayload(event));
    }

    @SubscribeEvent
    public static void onHeal(final LivingHealEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> InHealSkillEvent.onHealPayload(event));
    }

    /**
     * Four mob-effect phases (Added, Applicable, Remove and Expired) are subscribed as overloads
     * of onMobEffect, and all of them forward to InMobEffectSkillEvent.onMobEffectPayload.
     * Deleting one of these methods stops only that phase from arriving.
     */
    @SubscribeEvent
    public static void onMobEffect(final MobEffectEvent.Added event) {
        ExecutionStatement.runConditionallyConfig(() -> InMobEffectSkillEvent.onMobEffectPayload(event));
    }

    @SubscribeEvent
    public static void onMobEffect(final MobEffectEvent.Applicable event) {
        ExecutionStatement.runConditionallyConfig(() -> InMobEffectSkillEvent.onMobEffectPayload(event));
    }

    @SubscribeEvent
    public static void onMobEffect(final MobEffectEvent.Remove event) {
        ExecutionStatement.runConditionallyConfig(() -> InMobEffectSkillEvent.onMobEffectPayload(event));
    }

    @SubscribeEvent
    public static void onMobEffect(final MobEffectEvent.Expired event) {
        ExecutionStatement.runConditionallyConfig(() -> InMobEffectSkillEvent.onMobEffectPayload(event));
    }

    /**
     * HIGHEST priority puts this listener ahead of lower-priority PlayerTickEvent.Post listeners
     * on the same bus. Only the Post phase is handled here; there is no Pre counterpart.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void playerTickEvent(final PlayerTickEvent.Post event) {
        // PlayerTickEventHandler has no import, so it resolves from this same package.
        ExecutionStatement.runConditionallyConfig(() -> PlayerTickEventHandler.playerTickPayload(event));
    }
}
