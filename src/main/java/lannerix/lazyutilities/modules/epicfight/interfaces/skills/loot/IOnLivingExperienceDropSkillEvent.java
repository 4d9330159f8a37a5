/*
 * Declares an optional hook for living experience-drop events with the skill container; the empty
 * default body leaves skills that skip it unaffected.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot;

import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingExperienceDropSkillEvent extends LZMEpicFightSkillEvent {

    default void onLivingExperienceDropEvent(LivingExperienceDropEvent expDropEvent, SkillContainer container) {};

}
