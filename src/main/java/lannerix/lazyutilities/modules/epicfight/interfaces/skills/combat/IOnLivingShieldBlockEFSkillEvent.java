/*
 * Adds two no-op hooks to LZMEpicFightSkillEvent, named for the blocked side and the blocking
 * side, both taking the same LivingShieldBlockEvent.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingShieldBlockEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingShieldBlockedEvent(LivingShieldBlockEvent livingShieldBlockEvent, SkillContainer executer) {}
    default void onLivingShieldBlockEvent(LivingShieldBlockEvent livingShieldBlockEvent, SkillContainer executer) {}
}
