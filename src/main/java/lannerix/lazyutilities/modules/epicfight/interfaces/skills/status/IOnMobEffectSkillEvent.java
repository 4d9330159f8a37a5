/*
 * Declares four optional hooks, one for each mob-effect event subtype handled here (added, remove,
 * expired and applicable), each given the skill container; every default body is empty, so
 * implementers override only the subtypes they need.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.status;

import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnMobEffectSkillEvent extends LZMEpicFightSkillEvent {

    default void onAddedMobEffect(MobEffectEvent.Added event, SkillContainer container) {};

    default void onRemoveMobEffect(MobEffectEvent.Remove removeEvent, SkillContainer container) {};

    default void onExpiredMobEffect(MobEffectEvent.Expired expiredEvent, SkillContainer container) {};

    default void onApplicableMobEffect(MobEffectEvent.Applicable applicableEvent, SkillContainer container) {};
}
