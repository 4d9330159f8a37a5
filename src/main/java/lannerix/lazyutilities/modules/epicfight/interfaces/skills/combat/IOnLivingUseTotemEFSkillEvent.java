/*
 * Adds two no-op hooks to LZMEpicFightSkillEvent, named for using and for triggering a totem, both
 * taking the same LivingUseTotemEvent.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingUseTotemEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingUseTotemEvent(LivingUseTotemEvent livingUseTotemEvent, SkillContainer executer) {}

    default void onLivingTriggerTotemEvent(LivingUseTotemEvent livingUseTotemEvent, SkillContainer executer) {}
}
