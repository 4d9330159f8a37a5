/*
 * Declares an optional hook, given the event and the skill's container, for living target-change
 * events; the empty default lets implementers ignore it.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.ia;

import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingChangeTargetSkillEvent  extends LZMEpicFightSkillEvent {

    default void onLivingChangeTargetEvent(LivingChangeTargetEvent targetEvent, SkillContainer container) {};
}
