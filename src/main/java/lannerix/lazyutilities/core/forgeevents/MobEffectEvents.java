/*
 * Dispatches game events to mob effects whose effect object itself implements one of the hook
 * interfaces. For damage, totem and tick events it walks every active effect on the entity and
 * calls the matching hook once per effect instance; for expiry and removal it calls only the
 * event's own effect. The damage and tick methods take a plain Event and test its concrete type,
 * so one method serves both the pre and post phase. The methods are static, hold no state and
 * carry no @SubscribeEvent; EventCoreRunner's listeners call them.
 */
package lannerix.lazyutilities.core.forgeevents;

import java.util.Collection;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.interfaces.effects.IOnLivingDamageEffectEvent;
import lannerix.lazyutilities.core.interfaces.effects.IOnLivingUseTotemEffectEvent;
import lannerix.lazyutilities.core.interfaces.effects.IOnMobEffectEffectEvent;
import lannerix.lazyutilities.core.interfaces.effects.IOnPlayerTickEffectEvent;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

public class MobEffectEvents {
    /**
     * Only the expiring or removed effect is notified, not every active effect on the entity; a
     * removal of an effect the entity does not have carries no instance.
     */
    public static void onEffectExpiredPayload(MobEffectEvent event) {
        MobEffectInstance effectInstance = event.getEffectInstance();
        if (effectInstance == null) return;

        // value() unwraps the effect holder; the hook fires only when the effect class itself
        // implements IOnMobEffectEffectEvent.
        if (effectInstance.getEffect().value() instanceof IOnMobEffectEffectEvent removeEffect){
            removeEffect.onMobEffectEvent(event.getEntity());
        }
    }

    /**
     * At most one branch runs for a given event, since Pre and Post are separate types; any other
     * Event type passes through with no effect.
     */
    public static void onEffectDamagePayload(Event event) {
        if (event instanceof LivingDamageEvent.Pre preEvent) {
            LivingEntity entity = preEvent.getEntity();
            Collection<MobEffectInstance> effectInstanceCollection = entity.getActiveEffects();

            for (MobEffectInstance effectInstance : effectInstanceCollection){
                // Skips null entries so one bad slot does not stop the remaining effects from
                // being notified.
                if (effectInstance == null) continue;

                if (effectInstance.getEffect().value() instanceof IOnLivingDamageEffectEvent damageEffect){
                    damageEffect.onLivingDamageEventPre(entity ,preEvent);
                }
            }
        }

        if (event instanceof LivingDamageEvent.Post postEvent) {
            LivingEntity entity = postEvent.getEntity();
            Collection<MobEffectInstance> effectInstanceCollection = entity.getActiveEffects();

            for (MobEffectInstance effectInstance : effectInstanceCollection){
                if (effectInstance == null) continue;

                if (effectInstance.getEffect().value() instanceof IOnLivingDamageEffectEvent damageEffect){

                    damageEffect.onLivingDamageEventPost(entity ,postEvent);

                }
            }
        }
    }

    /**
     * Every active effect implementing the totem hook is told, in the iteration order of the
     * active effects collection.
     */
    public static void onTotemEffectUsedPayload(LivingUseTotemEvent event) {
        LivingEntity entity = event.getEntity();
        Collection<MobEffectInstance> effectInstanceCollection = entity.getActiveEffects();

        for (MobEffectInstance effectInstance : effectInstanceCollection){
            if (effectInstance == null) continue;

            if (effectInstance.getEffect().value() instanceof IOnLivingUseTotemEffectEvent totemEffectUsed){
                totemEffectUsed.onLivingUseTotemEvent(entity ,event);
            }
        }
    }

    /**
     * Same split as the damage dispatcher: a Pre event reaches only onPlayerTickEventPre and a
     * Post only onPlayerTickEventPost.
     */
    public static void onPlayerTickEvent(Event event) {
        if (event instanceof PlayerTickEvent.Pre tickEventPre){
            Player player = tickEventPre.getEntity();

            // This return ends the whole method, which is harmless because a Pre event can never
            // also match the Post branch below.
            if (!PlayerStatement.isValidPlayer(player)) return;

            Collection<MobEffectInstance> effectInstanceCollection = player.getActiveEffects();

            for (MobEffectInstance effectInstance : effectInstanceCollection){
                if (effectInstance == null) continue;

                if (effectInstance.getEffect().value() instanceof IOnPlayerTickEffectEvent onPlayerTickEvent){
                    onPlayerTickEvent.onPlayerTickEventPre(player, tickEventPre);
                }
            }
        }

        if (event instanceof PlayerTickEvent.Post tickEventPost){
            Player player = tickEventPost.getEntity();

            if (!PlayerStatement.isValidPlayer(player)) return;

            Collection<MobEffectInstance> effectInstanceCollection = player.getActiveEffects();

            for (MobEffectInstance effectInstance : effectInstanceCollection){
                if (effectInstance == null) continue;

                if (effectInstance.getEffect().value() instanceof IOnPlayerTickEffectEvent onPlayerTickEvent){
                    onPlayerTickEvent.onPlayerTickEventPost(player, tickEventPost);
                }
            }
        }
    }
}
