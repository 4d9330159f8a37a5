/*
 * Turns a player's animation phase transitions into skill callbacks. The entity-state tracker is
 * first updated with the current state level. Then at most one of three phase callbacks is
 * dispatched through SkillDispatcher to IOnAnimationPhaseSkillEvent skills.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.PlayerAnimationEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnAnimationPhaseSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InAnimationSkillEvent extends EFSkillEventDispatcher {


    public static void onEpicFightAnimationPayload(PlayerAnimationEvent.AnimationEvent event) {

          PlayerAnimationEvent.EntityStateTracker.update(event.getPlayer(), event.getPlayerPatch().getEntityState().getLevel());

            // Each branch keys on a different previous state and requires a rising state, so only
            // one branch can match. For example, prev 1 to state 2 fires onAttackAnimationEvent,
            // prev 0 to 2 fires only the anticipation callback, and equal or falling states fire
            // nothing.
            if (event.getPrevState() == 0 && event.getPrevState() < event.getState()) {
                SkillDispatcher(event.getPlayer(), IOnAnimationPhaseSkillEvent.class, (skill, container) -> skill.onAnticipationAnimationEvent(event, container));
            }
            if (event.getPrevState() == 1 && event.getPrevState() < event.getState()) {
                SkillDispatcher(event.getPlayer(), IOnAnimationPhaseSkillEvent.class, (skill, container) -> skill.onAttackAnimationEvent(event, container));
            }
            if (event.getPrevState() == 2 && event.getPrevState() < event.getState()) {
                SkillDispatcher(event.getPlayer(), IOnAnimationPhaseSkillEvent.class, (skill, container) -> skill.onRecoveryAnimationEvent(event, container));
            }
        }
}
