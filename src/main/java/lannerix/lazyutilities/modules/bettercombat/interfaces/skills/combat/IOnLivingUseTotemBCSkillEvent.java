/*
 * Two optional hooks share LivingUseTotemEvent, one named for using a totem and one for triggering
 * it; both default to empty bodies.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingUseTotemBCSkillEvent extends LZMBetterCombatSkillEvent {

    default void onLivingUseTotemEvent(LivingUseTotemEvent event, Player container) { }

    default void onLivingTriggerTotemEvent(LivingUseTotemEvent event, Player container) { }

}
