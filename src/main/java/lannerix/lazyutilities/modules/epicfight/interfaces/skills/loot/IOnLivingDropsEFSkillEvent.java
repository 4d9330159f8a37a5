/*
 * Skill hook for LivingDropsEvent with the skill's SkillContainer; the default body is empty, so
 * only an override changes anything.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot;

import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingDropsEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingDropsEvent(LivingDropsEvent event, SkillContainer container){}
}
