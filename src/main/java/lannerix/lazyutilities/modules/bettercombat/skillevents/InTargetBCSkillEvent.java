/*
 * Forwards three kinds of targeting event to the targeting skill of the event player's main-hand
 * item. The general, server-side and client-side events each call their own method on that skill,
 * and each handler uses the same null guard.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.ia.IOnTargetEntityBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InTargetBCSkillEvent {

    public static void onTargetPayload(OnTargetEvent.TargetEvent event) {
        Player target = event.getPlayer();

        // The variable is already typed Player, so this instanceof only rejects null before
        // dispatch.
        if (target instanceof Player targetPlayer) {
            BCSkillEventDispatcher.SkillDispatcher(
                    targetPlayer, IOnTargetEntityBCSkillEvent.class, (skill, player) -> skill.onTargetEntity(event, player)
            );
        }
    }

    public static void onServerTargetPayload(OnTargetEvent.ServerTargetEvent event) {
        Player target = event.getPlayer();

        // Same guard as the general handler; only the skill method called differs.
        if (target instanceof Player targetPlayer) {
            BCSkillEventDispatcher.SkillDispatcher(
                    targetPlayer, IOnTargetEntityBCSkillEvent.class, (skill, player) -> skill.onServerTargetEntity(event, player)
            );
        }
    }

    public static void onClientTargetPayload(OnTargetEvent.ClientTargetEvent event) {
        Player target = event.getPlayer();

        // Same guard again; only the client-side target method is called here.
        if (target instanceof Player targetPlayer) {
            BCSkillEventDispatcher.SkillDispatcher(
                    targetPlayer, IOnTargetEntityBCSkillEvent.class, (skill, player) -> skill.onClientTargetEntity(event, player)
            );
        }
    }
}
