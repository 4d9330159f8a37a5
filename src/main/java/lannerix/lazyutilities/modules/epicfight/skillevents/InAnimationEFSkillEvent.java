/*
 * Turns an animation state change into skill callbacks for the player. It sends one phase-specific
 * callback when the state rises from 0, 1 or 2, then sends onAnimationPhaseEvent on every call.
 * The entity state tracker is updated before any dispatch.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.PlayerAnimationEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnAnimationPhaseEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InAnimationEFSkillEvent {

    public static void onEpicFightAnimationPayload(PlayerAnimationEvent.AnimationEvent event) {
        final Player player = event.getPlayer();

        PlayerAnimationEvent.EntityStateTracker.update(player, event.getPlayerPatch().getEntityState().getLevel());

        // Each check needs the previous state to equal its value and the new state to be higher. A
        // jump from 0 to 2 therefore fires only the anticipation callback, and a drop or an
        // unchanged state fires none of the three.
        if (event.getPrevState() == 0 && event.getPrevState() < event.getState()) {
            EFSkillEventDispatcher.SkillDispatcher(player, IOnAnimationPhaseEFSkillEvent.class, (skill, container) -> skill.onAnticipationAnimationEvent(event, container));
        }
        if (event.getPrevState() == 1 && event.getPrevState() < event.getState()) {
            EFSkillEventDispatcher.SkillDispatcher(player, IOnAnimationPhaseEFSkillEvent.class, (skill, container) -> skill.onAttackAnimationEvent(event, container));
        }
        if (event.getPrevState() == 2 && event.getPrevState() < event.getState()) {
            EFSkillEventDispatcher.SkillDispatcher(player, IOnAnimationPhaseEFSkillEvent.class, (skill, container) -> skill.onRecoveryAnimationEvent(event, container));
        }

        // Sent whatever the state change was.
        EFSkillEventDispatcher.SkillDispatcher(player, IOnAnimationPhaseEFSkillEvent.class, (skill, container) -> skill.onAnimationPhaseEvent(event, container));
    }
}
