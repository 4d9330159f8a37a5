/*
 * Hook for skills to react when a player regains health; the empty default lets a skill skip it,
 * and InHealBCSkillEvent forwards only heals of players.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.status;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingHealBCSkillEvent extends LZMBetterCombatSkillEvent {
    /** Called when living entity restore amount of life. */
    default void onLivingHealEvent(LivingHealEvent event, Player container) {}
}
