/*
 * Optional hook that hands a skill each AttackEntityEvent together with a Player; the empty
 * default lets implementers leave it out.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnAttackEntityBCSkillEvent extends LZMBetterCombatSkillEvent {

    default void onAttackEntity(AttackEntityEvent event, Player container) { }

}
