/*
 * Hook for skills to react when a player breathes; the empty default lets a skill skip it, and
 * InBreathBCSkillEvent calls it only for player entities.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingBreathBCSkillEvent extends LZMBetterCombatSkillEvent {
    /** Called when living entity breathes. */
    default void onLivingBreathEvent(LivingBreatheEvent event, Player container) {}
}
