/*
 * Routes mob effect events to the status skills of the affected player. The handler takes the
 * generic event type and sorts it by runtime class into four cases: applicable, expired, added and
 * remove. Each case calls its own skill method through the shared dispatcher. Events of other
 * types, or aimed at non-player entities, pass through with no effect.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.status.IOnMobEffectEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InMobEffectEFSkillEvent {

    /**
     * The four checks are separate ifs rather than else-ifs, so an event that is an instance of
     * more than one checked type is dispatched once per matching type, in the order written.
     */
    public static void onMobEffectPayload(Event event) {

        // The skill receives the same event object rather than a copy, so any change it makes to
        // the event stays visible to the rest of the bus.
        if (event instanceof MobEffectEvent.Applicable){
            MobEffectEvent.Applicable applicableEffect = (MobEffectEvent.Applicable) event;
            LivingEntity target = applicableEffect.getEntity();

            if (target instanceof Player player) {

                EFSkillEventDispatcher.SkillDispatcher(
                        player,
                        IOnMobEffectEFSkillEvent.class,
                        (skill, container) -> skill.onApplicableMobEffect(applicableEffect, container)
                );
            }
        }

        if (event instanceof MobEffectEvent.Expired){
            MobEffectEvent.Expired expiredEffect = (MobEffectEvent.Expired) event;
            LivingEntity target = expiredEffect.getEntity();

            if (target instanceof Player player) {
                EFSkillEventDispatcher.SkillDispatcher(
                        player,
                        IOnMobEffectEFSkillEvent.class,
                        (skill, container) -> skill.onExpiredMobEffect(expiredEffect, container)
                );
            }
        }

        if (event instanceof MobEffectEvent.Added){
            MobEffectEvent.Added addedEffect = (MobEffectEvent.Added) event;
            LivingEntity target = addedEffect.getEntity();

            if (target instanceof Player player) {
                EFSkillEventDispatcher.SkillDispatcher(
                        player,
                        IOnMobEffectEFSkillEvent.class,
                        (skill, container) -> skill.onAddedMobEffect(addedEffect, container)
                );
            }
        }

        // Remove covers an explicit removal of an effect, as distinct from Expired, which covers
        // an effect running out on its own.
        if (event instanceof MobEffectEvent.Remove){
            MobEffectEvent.Remove removeEffect = (MobEffectEvent.Remove) event;
            LivingEntity target = removeEffect.getEntity();

            if (target instanceof Player player) {
                EFSkillEventDispatcher.SkillDispatcher(
                        player,
                        IOnMobEffectEFSkillEvent.class,
                        (skill, container) -> skill.onRemoveMobEffect(removeEffect, container)
                );
            }
        }

    }

}
