/*
 * Passes a player's attack on an entity to the skill dispatcher, whose callback calls the
 * attack-entity hook with the event and the container it is given.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.IOnAttackEntityBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InAttackEntityBCSkillEvent {
    public static void onAttackEntityPayload(AttackEntityEvent event) {
        Player source = event.getEntity();
        // The pattern match also rejects a null entity, so nothing is dispatched when there is no
        // attacker.
        if (source instanceof Player sourcePlayer) {
            BCSkillEventDispatcher.SkillDispatcher(sourcePlayer, IOnAttackEntityBCSkillEvent.class,
                    (skill, container) -> skill.onAttackEntity(event, container));
        }
    }
}
