/*
 * Sends four kinds of mob effect events to the affected player's skills, one hook per kind:
 * whether an effect may apply, its expiry, its addition and its removal.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.status.IOnMobEffectBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InMobEffectBCSkillEvent {
    /**
     * Takes a generic event so one listener can serve all four kinds; each kind is tested in turn
     * and any other event passes through with no dispatch.
     */
    public static void onMobEffectPayload(Event event){
        if (event instanceof MobEffectEvent.Applicable applicableEffect) {
            LivingEntity target = applicableEffect.getEntity();
            // Only players are dispatched; effects on other entities reach no skill.
            if (target instanceof Player player) BCSkillEventDispatcher.SkillDispatcher(player, IOnMobEffectBCSkillEvent.class, (skill, container) -> skill.onApplicableMobEffect(applicableEffect, container));
        }
        // Each kind is checked on its own, not in an else chain, so the order of these blocks is
        // the order in which the hooks would be tried.
        if (event instanceof MobEffectEvent.Expired expiredEffect) {
            LivingEntity target = expiredEffect.getEntity();
            if (target instanceof Player player) BCSkillEventDispatcher.SkillDispatcher(player, IOnMobEffectBCSkillEvent.class, (skill, container) -> skill.onExpiredMobEffect(expiredEffect, container));
        }
        if (event instanceof MobEffectEvent.Added addedEffect) {
            LivingEntity target = addedEffect.getEntity();
            if (target instanceof Player player) BCSkillEventDispatcher.SkillDispatcher(player, IOnMobEffectBCSkillEvent.class, (skill, container) -> skill.onAddedMobEffect(addedEffect, container));
        }
        if (event instanceof MobEffectEvent.Remove removeEffect) {
            LivingEntity target = removeEffect.getEntity();
            // Removal uses the same player-only rule as the three blocks above, each reading the
            // target from its own event.
            if (target instanceof Player player) BCSkillEventDispatcher.SkillDispatcher(player, IOnMobEffectBCSkillEvent.class, (skill, container) -> skill.onRemoveMobEffect(removeEffect, container));
        }
    }
}
