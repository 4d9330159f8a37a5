/*
 * Passes a player attack-speed event to the skill dispatcher, whose callback calls the
 * attack-speed hook with the event and a container player.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.core.forgeevents.api.PlayerAttackSpeedEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.IOnAttackSpeedBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InAttackSpeedBCSkillEvent {
    public static void onAttackSpeedPayload(PlayerAttackSpeedEvent.AttackSpeedEvent event) {
        Player source = event.getEntity();
        if (source instanceof Player sourcePlayer) {
            // The callback forwards the container handed to it by the dispatcher, not
            // sourcePlayer, so the skill sees whichever player the dispatcher supplies.
            BCSkillEventDispatcher.SkillDispatcher(sourcePlayer, IOnAttackSpeedBCSkillEvent.class,
                    (skill, container) -> skill.onAttackSpeed(event, container));
        }
    }
}
