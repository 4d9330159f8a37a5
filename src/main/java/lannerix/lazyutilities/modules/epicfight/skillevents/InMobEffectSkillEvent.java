/*
 * Splits a generic event into four mob effect cases: applicable, expired, added and removed. For
 * each case whose entity is a Player, it dispatches the matching IOnMobEffectSkillEvent callback
 * with the typed event.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.status.IOnMobEffectSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InMobEffectSkillEvent extends EFSkillEventDispatcher {


    /**
     * The checks are independent ifs rather than an else-if chain, so every type test runs for
     * each event, and an event matching more than one type would dispatch more than once. Any
     * other Event dispatches nothing.
     */
    public static void onMobEffectPayload(Event event) {


        // The pattern variables hand each lambda the event already cast to its subtype, so
        // callbacks need no cast of their own.
        if (event instanceof MobEffectEvent.Applicable applicableEffect) {
            LivingEntity target = applicableEffect.getEntity();
            if (target instanceof Player player) {
                SkillDispatcher(player, IOnMobEffectSkillEvent.class, (skill, container) -> skill.onApplicableMobEffect(applicableEffect, container));
            }
        }

        if (event instanceof MobEffectEvent.Expired expiredEffect) {
            LivingEntity target = expiredEffect.getEntity();
            if (target instanceof Player player) {
                SkillDispatcher(player, IOnMobEffectSkillEvent.class, (skill, container) -> skill.onExpiredMobEffect(expiredEffect, container));
            }
        }

        if (event instanceof MobEffectEvent.Added addedEffect) {
            LivingEntity target = addedEffect.getEntity();
            if (target instanceof Player player) {
                SkillDispatcher(player, IOnMobEffectSkillEvent.class, (skill, container) -> skill.onAddedMobEffect(addedEffect, container));
            }
        }

        if (event instanceof MobEffectEvent.Remove removeEffect) {
            LivingEntity target = removeEffect.getEntity();
            if (target instanceof Player player) {
                SkillDispatcher(player, IOnMobEffectSkillEvent.class, (skill, container) -> skill.onRemoveMobEffect(removeEffect, container));
            }
        }

    }
}
