/*
 * Single optional hook giving a skill the LivingKnockBackEvent together with a Player; its default
 * body is empty.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingKnockBackBCSkillEvent extends LZMBetterCombatSkillEvent {

    default void onLivingKnockBackEvent(LivingKnockBackEvent event, Player container) { }

}
