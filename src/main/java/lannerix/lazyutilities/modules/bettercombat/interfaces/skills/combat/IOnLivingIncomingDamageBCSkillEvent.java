/*
 * Optional hooks on LivingIncomingDamageEvent, split into a player-dealt variant, a general dealt
 * variant and a taken variant; all defaults are empty, so implementers override only what they
 * need.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingIncomingDamageBCSkillEvent extends LZMBetterCombatSkillEvent {

    default void onLivingIncomingPlayerDealtDamageEvent(LivingIncomingDamageEvent event, Player container) { }

    default void onLivingIncomingDealtDamageEvent(LivingIncomingDamageEvent event, Player container) { }

    default void onLivingIncomingTakeDamageEvent(LivingIncomingDamageEvent event, Player container) { }



}
