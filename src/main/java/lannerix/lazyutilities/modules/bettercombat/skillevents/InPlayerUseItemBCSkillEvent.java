/*
 * Turns the three use-input events, server-side, client-side and side-neutral, into calls on the
 * player's skills that implement IOnPlayerUseInputBCSkillEvent. BCSkillEventDispatcher picks the
 * skills and supplies each one's container. Each method forwards the event to the skill handler of
 * the same side.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.core.forgeevents.api.PlayerKeyUseInputEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement.IOnPlayerUseInputBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InPlayerUseItemBCSkillEvent {

    public static void onUseServerItemPayload(PlayerKeyUseInputEvent.ServerUseInputEvent event) {
        // The pattern skips the dispatch when the event's player is null or not a Player.
        if (event.getPlayer() instanceof Player playerTarget) {
            BCSkillEventDispatcher.SkillDispatcher(playerTarget, IOnPlayerUseInputBCSkillEvent.class,
                    (skill, container) -> skill.onPlayerServerUseInputEvent(event, container));
        }
    }

    public static void onUseClientItemPayload(PlayerKeyUseInputEvent.ClientUseInputEvent event) {
        if (event.getPlayer() instanceof Player playerTarget) {
            BCSkillEventDispatcher.SkillDispatcher(playerTarget, IOnPlayerUseInputBCSkillEvent.class,
                    (skill, container) -> skill.onPlayerClientUseInputEvent(event, container));
        }
    }

    /**
     * Same dispatch as the two side-specific methods, but this one calls onPlayerUseInputEvent.
     */
    public static void onUseItemPayload(PlayerKeyUseInputEvent.UseInputEvent event) {
        if (event.getPlayer() instanceof Player playerTarget) {
            BCSkillEventDispatcher.SkillDispatcher(playerTarget, IOnPlayerUseInputBCSkillEvent.class,
                    (skill, container) -> skill.onPlayerUseInputEvent(event, container));
        }
    }
}
