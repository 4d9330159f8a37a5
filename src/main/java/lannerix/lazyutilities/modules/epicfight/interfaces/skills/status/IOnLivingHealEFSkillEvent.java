/*
 * Skill hook for LivingHealEvent paired with the skill's SkillContainer; the empty default leaves
 * the event unchanged unless a skill overrides it.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.status;

import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingHealEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingHealEvent(LivingHealEvent event, SkillContainer container){}
}
