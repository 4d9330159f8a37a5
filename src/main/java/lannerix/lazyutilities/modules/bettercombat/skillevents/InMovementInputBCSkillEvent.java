/*
 * Forwards a movement input event to the movement input skill of the item in the player's main
 * hand.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement.IOnMovementInputBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InMovementInputBCSkillEvent {


    public static void onMovementInputPayload(PlayerMovementInputEvent.InputEvent event) {
        // A null player is skipped before dispatch, because the dispatcher reads the main hand of
        // the player it is given.
        if (event.getPlayer() != null) {
            BCSkillEventDispatcher.SkillDispatcher(event.getPlayer(), IOnMovementInputBCSkillEvent.class, (skill, player) -> skill.onMovementInputEvent(event, player));
        }
    }

}
