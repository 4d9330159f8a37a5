/*
 * Skill hook for LivingFallEvent together with the skill's SkillContainer; the default does
 * nothing, leaving the event as it arrived.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement;

import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingFallEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingFallEvent(LivingFallEvent event, SkillContainer container){}
}
