/*
 * Relays three kinds of use-input events (server, client and side-neutral) to the player's
 * movement skills. Each handler dispatches through the same skill interface but calls a different
 * method, so a skill can react on one side only or regardless of side. The handlers are
 * independent and share no state.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EpicFightKeyUseInputEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnPlayerUseInputEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InPlayerUseItemEFSkillEvent {

    public static void onEpicFightUseServerItemPayload(EpicFightKeyUseInputEvent.ServerUseInputEvent event) {
        Player target = event.getPlayer();

        // The pattern match is true only for a non-null player, so this check acts as a null guard
        // on the event's player.
        if (target instanceof Player playerTarget) {
            EFSkillEventDispatcher.SkillDispatcher(
                    playerTarget,
                    IOnPlayerUseInputEFSkillEvent.class,
                    (skill, container) -> skill.onPlayerServerUseInputEvent(event, container)
            );
        }
    }

    public static void onEpicFightUseClientItemPayload(EpicFightKeyUseInputEvent.ClientUseInputEvent event) {
        Player target = event.getPlayer();

        if (target instanceof Player playerTarget) {
            EFSkillEventDispatcher.SkillDispatcher(
                    playerTarget,
                    IOnPlayerUseInputEFSkillEvent.class,
                    (skill, container) -> skill.onPlayerClientUseInputEvent(event, container)
            );
        }
    }


    /**
     * Unlike the two handlers above, this one is not tied to a side and calls the generic
     * use-input method.
     */
    public static void onEpicFightUseItemPayload(EpicFightKeyUseInputEvent.UseInputEvent event) {
        Player target = event.getPlayer();

        if (target instanceof Player playerTarget) {

            EFSkillEventDispatcher.SkillDispatcher(
                    playerTarget,
                    IOnPlayerUseInputEFSkillEvent.class,
                    (skill, container) -> skill.onPlayerUseInputEvent(event, container)
            );
        }


    }
}
