/*
 * Declares an optional hook for living breathe events alongside the skill container; the default
 * does nothing, so implementers override it only if needed.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement;

import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingBreathSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingBreathEvent(LivingBreatheEvent breatheEvent, SkillContainer container) {};
}
