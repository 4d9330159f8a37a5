/*
 * Declares an optional hook for living drop events, given the event and the skill container; its
 * empty default makes overriding optional.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot;

import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingDropsSkillEvent extends LZMEpicFightSkillEvent {

    default void onLivingDropsEvent(LivingDropsEvent dropsEvent, SkillContainer container) { };

}
