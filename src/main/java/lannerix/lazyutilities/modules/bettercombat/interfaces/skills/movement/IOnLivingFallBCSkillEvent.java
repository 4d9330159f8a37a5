/*
 * Hook for skills to react to a fall; the empty default lets a skill skip it, and
 * InFallBCSkillEvent forwards only falls of players here.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingFallBCSkillEvent extends LZMBetterCombatSkillEvent {
    /** Called when living have fall damage. */
    default void onLivingFallEvent(LivingFallEvent event, Player container) {}
}
