/*
 * Adds one no-op hook to LZMEpicFightSkillEvent that receives NeoForge's LivingKnockBackEvent
 * together with the SkillContainer.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingKnockBackEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingKnockBackEvent(LivingKnockBackEvent livingKnockBackEvent, SkillContainer executer) {}
}
