/*
 * Adds one no-op hook to LZMEpicFightSkillEvent that receives an
 * EFPlayerAttackSpeedEvent.EFAttackSpeedEvent together with the SkillContainer.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EFPlayerAttackSpeedEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnAttackSpeedEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onAttackSpeed(EFPlayerAttackSpeedEvent.EFAttackSpeedEvent efAttackSpeedEvent, SkillContainer executer) {}
}
