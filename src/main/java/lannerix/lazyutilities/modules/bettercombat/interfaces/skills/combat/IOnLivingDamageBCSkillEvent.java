/*
 * Splits damage handling into pre and post stages of LivingDamageEvent, with separate hooks for
 * dealing and taking damage plus dealing variants named for players; every default is empty, so a
 * skill overrides only the stages it uses.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingDamageBCSkillEvent extends LZMBetterCombatSkillEvent {

    /**
     * Pre hooks receive LivingDamageEvent.Pre and post hooks LivingDamageEvent.Post.
     */
    default void onDealPrePlayerDamageEvent(LivingDamageEvent.Pre preEvent, Player container) { }

    default void onDealPostPlayerDamageEvent(LivingDamageEvent.Post postEvent, Player container) { }

    default void onDealPreDamageEvent(LivingDamageEvent.Pre preEvent, Player container) { }

    default void onTakePreDamageEvent(LivingDamageEvent.Pre preEvent, Player container) { }

    default void onDealPostDamageEvent(LivingDamageEvent.Post postEvent, Player container) { }

    default void onTakePostDamageEvent(LivingDamageEvent.Post postEvent, Player container) { }

}
