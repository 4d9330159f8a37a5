/*
 * Two hooks, named blocked and block, share the LivingShieldBlockEvent type; both default to empty
 * bodies, so a skill may override either one alone.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingShieldBlockBCSkillEvent extends LZMBetterCombatSkillEvent {

    default void onLivingShieldBlockedEvent(LivingShieldBlockEvent event, Player container) { }

    default void onLivingShieldBlockEvent(LivingShieldBlockEvent event, Player container) { }


}
