/*
 * Forwards a mob's target change to the BetterCombat skills of the player being targeted. It hands
 * BCSkillEventDispatcher a lambda that calls onLivingChangeTargetEvent with the original event and
 * the container the dispatcher supplies.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.ia.IOnLivingChangeTargetBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InChangeTargetBCSkillEvent {
    /**
     * Dispatches only when the mob turns to a player; targets that are not players are dropped.
     */
    public static void onChangeTargetPayload(LivingChangeTargetEvent event) {
        // This is the target the event is about to set, not the mob's current target.
        LivingEntity target = event.getNewAboutToBeSetTarget();

        if(target instanceof Player targetPlayer) {
            // The lambda captures the same event object, so a skill acts on the live event rather
            // than a copy.
            BCSkillEventDispatcher.SkillDispatcher(
                    targetPlayer,
                    IOnLivingChangeTargetBCSkillEvent.class,
                    (skill, container) -> skill.onLivingChangeTargetEvent(event, container));
        }
    }
}
