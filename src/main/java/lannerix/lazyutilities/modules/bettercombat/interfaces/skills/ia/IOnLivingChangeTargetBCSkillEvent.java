/*
 * Defines a BetterCombat skill hook for the event where a living entity changes its target, with
 * an empty default body.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.ia;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingChangeTargetBCSkillEvent extends LZMBetterCombatSkillEvent {
    /**
     * The empty default lets implementers ignore this hook; the Player argument comes from whoever
     * dispatches.
     */
    default void onLivingChangeTargetEvent(LivingChangeTargetEvent event, Player playerContainer) {
    }
}
