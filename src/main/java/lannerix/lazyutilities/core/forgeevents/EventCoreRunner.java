/*
 * Forwards NeoForge living-entity events (effect expiry, damage, totem use and player ticks) to
 * static payload methods on MobEffectEvents, handing each call as a lambda to
 * ExecutionStatement.runConditionallyConfig instead of calling it directly. Every handler is
 * static, so the class itself is what gets registered on the event bus.
 */
package lannerix.lazyutilities.core.forgeevents;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

public class EventCoreRunner {

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        ExecutionStatement.runConditionallyConfig(() -> MobEffectEvents.onEffectExpiredPayload(event));
    }

    /**
     * Pre and Post damage both feed the same onEffectDamagePayload name, resolved by the compiler
     * against each event's static type.
     */
    @SubscribeEvent
    public static void onEffectDamagePre(LivingDamageEvent.Pre  event) {
        ExecutionStatement.runConditionallyConfig(() -> MobEffectEvents.onEffectDamagePayload(event));
    }

    @SubscribeEvent
    public static void onEffectDamagePost(LivingDamageEvent.Post  event) {
        ExecutionStatement.runConditionallyConfig(() -> MobEffectEvents.onEffectDamagePayload(event));
    }

    @SubscribeEvent
    public static void onTotemEffectUsed(LivingUseTotemEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> MobEffectEvents.onTotemEffectUsedPayload(event));
    }

    @SubscribeEvent
    public static void onPlayerTickEventPost(PlayerTickEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> MobEffectEvents.onPlayerTickEvent(event));
    }

    /**
     * Pre and Post both fire on every player tick, so onPlayerTickEvent can be reached twice per
     * tick for each player, once per phase.
     */
    @SubscribeEvent
    public static void onPlayerTickEventPre(PlayerTickEvent.Pre event) {
        ExecutionStatement.runConditionallyConfig(() -> MobEffectEvents.onPlayerTickEvent(event));
    }
}
