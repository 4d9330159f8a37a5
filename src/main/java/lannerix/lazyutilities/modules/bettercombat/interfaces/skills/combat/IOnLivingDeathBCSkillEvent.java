/*
 * Two optional hooks on the same LivingDeathEvent, one named for a death and one for a kill; both
 * default to empty bodies.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingDeathBCSkillEvent extends LZMBetterCombatSkillEvent {

    default void onLivingDeathEvent(LivingDeathEvent event, Player container) { }

    default void onLivingKillEvent(LivingDeathEvent event, Player container) { }

}
