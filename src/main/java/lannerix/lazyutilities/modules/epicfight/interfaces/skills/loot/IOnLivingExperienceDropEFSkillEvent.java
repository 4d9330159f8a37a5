/*
 * Skill hook for LivingExperienceDropEvent, given the skill's SkillContainer; the empty default
 * leaves the event untouched unless an implementing skill overrides it.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot;

import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingExperienceDropEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingExperienceDropEvent(LivingExperienceDropEvent event, SkillContainer container){}
}
