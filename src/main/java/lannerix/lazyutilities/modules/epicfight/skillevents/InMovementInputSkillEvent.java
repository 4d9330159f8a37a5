/*
 * Passes a client movement input event to the IOnMovementInputSkillEvent skills of its player and
 * skips the dispatch when the event carries no player. There is no Player type check here; the
 * player is used exactly as getPlayer returns it.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnMovementInputSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InMovementInputSkillEvent extends EFSkillEventDispatcher {

    public static void onMovementInputPayload(PlayerMovementInputEvent.MovementInput event) {
        if (event.getPlayer() != null ) {
            SkillDispatcher(event.getPlayer(), IOnMovementInputSkillEvent.class, (skill, container) -> skill.onMovementInputEvent(event, container));
        }
    }
}
