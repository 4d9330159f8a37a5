/*
 * Sends client-side movement input events to the movement skills of the player who produced the
 * input, through the shared dispatcher.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.client.EpicFightMovementInputEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnMovementInputEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InMovementInputEFSkillEvent {

    public static void onMovementInputPayload(EpicFightMovementInputEvent.InputEvent event) {
        // Skip when the event carries no player, so the dispatcher is never handed null.
        if (event.getPlayer() != null){
            EFSkillEventDispatcher.SkillDispatcher(
                    event.getPlayer(),
                    IOnMovementInputEFSkillEvent.class,
                    (skill, container) -> skill.onMovementInputEvent(event, container)
            );
        }
    }

}
