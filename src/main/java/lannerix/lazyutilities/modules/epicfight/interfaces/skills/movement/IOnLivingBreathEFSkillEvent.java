/*
 * Skill hook for LivingBreatheEvent, handed the skill's SkillContainer; its default body is empty,
 * so only an override has any effect on the event.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement;

import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingBreathEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingBreathEvent(LivingBreatheEvent event, SkillContainer container){}
}
