/*
 * Subscribes static listeners for effect expiry and removal, pre and post damage, totem use and
 * both player tick phases, and forwards each event to the matching MobEffectEvents dispatcher.
 * Every forward is wrapped in a lambda handed to ExecutionStatement.runConditionallyConfig, which
 * decides whether and how the dispatch runs. Because the listeners are static, the class must be
 * registered on the bus as a class, not as an instance.
 */
package lannerix.lazyutilities.core.forgeevents.api;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.forgeevents.MobEffectEvents;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

public class EventCoreRunner {

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        ExecutionStatement.runConditionallyConfig( () -> MobEffectEvents.onEffectExpiredPayload(event));
    }

    /**
     * An effect removed early reaches the same hook as one that runs out.
     */
    @SubscribeEvent
    public static void onEffectRemove(MobEffectEvent.Remove event) {
        ExecutionStatement.runConditionallyConfig( () -> MobEffectEvents.onEffectExpiredPayload(event));
    }

    @SubscribeEvent
    public static void onEffectDamagePre(LivingDamageEvent.Pre event) {
        // Pre and post damage share one payload method, which picks the branch by the event's
        // runtime type.
        ExecutionStatement.runConditionallyConfig( () -> MobEffectEvents.onEffectDamagePayload(event));
    }

    @SubscribeEvent
    public static void onEffectDamagePost(LivingDamageEvent.Post event) {
        ExecutionStatement.runConditionallyConfig( () -> MobEffectEvents.onEffectDamagePayload(event));
    }

    @SubscribeEvent
    public static void onTotemEffectUsed(LivingUseTotemEvent event) {
        ExecutionStatement.runConditionallyConfig( () -> MobEffectEvents.onTotemEffectUsedPayload(event));
    }

    @SubscribeEvent
    public static void onPlayerTickEventPost(PlayerTickEvent.Post event) {
        ExecutionStatement.runConditionallyConfig( () -> MobEffectEvents.onPlayerTickEvent(event));
    }

    @SubscribeEvent
    public static void onPlayerTickEventPre(PlayerTickEvent.Pre event) {
        ExecutionStatement.runConditionallyConfig( () -> MobEffectEvents.onPlayerTickEvent(event));
    }
}
