/*
 * Declares an optional hook for living fall events plus the skill container; with an empty
 * default, implementers override it only when needed.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement;

import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingFallSkillEvent extends LZMEpicFightSkillEvent {

    default void onLivingFallEvent(LivingFallEvent fallEvent, SkillContainer container) {};

}
