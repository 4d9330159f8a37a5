/*
 * Adds two no-op hooks to LZMEpicFightSkillEvent, one for a death and one for a kill, both taking
 * the same LivingDeathEvent.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingDeathEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingDeathEvent(LivingDeathEvent livingDeathEvent, SkillContainer executer) {}

    default void onLivingKillEvent(LivingDeathEvent livingDeathEvent, SkillContainer executer) {}
}
