/*
 * Optional hook on the project's attack-speed event, passed along with a Player; the empty default
 * means implementers override it only when needed.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.core.forgeevents.api.PlayerAttackSpeedEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnAttackSpeedBCSkillEvent extends LZMBetterCombatSkillEvent {

    default void onAttackSpeed(PlayerAttackSpeedEvent.AttackSpeedEvent event, Player container) { }

}
