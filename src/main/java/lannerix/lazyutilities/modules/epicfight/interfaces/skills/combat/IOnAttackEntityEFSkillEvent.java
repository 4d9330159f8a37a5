/*
 * Adds one no-op hook to LZMEpicFightSkillEvent that receives NeoForge's AttackEntityEvent
 * together with the SkillContainer.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnAttackEntityEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onAttackEntity(AttackEntityEvent attackEntityEvent, SkillContainer executer) {}
}
