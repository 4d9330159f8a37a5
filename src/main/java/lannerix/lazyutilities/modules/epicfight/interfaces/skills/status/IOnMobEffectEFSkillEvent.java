/*
 * Mob-effect callbacks for a skill, one per MobEffectEvent subtype, each given the skill's
 * SkillContainer and empty by default.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.status;

import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnMobEffectEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onAddedMobEffect(MobEffectEvent.Added event,SkillContainer container){}
    default void onRemoveMobEffect(MobEffectEvent.Remove event,SkillContainer container){}
    default void onExpiredMobEffect(MobEffectEvent.Expired event,SkillContainer container){}
    /**
     * Applicable is raised when deciding whether an effect may be applied at all, before any Added
     * event.
     */
    default void onApplicableMobEffect(MobEffectEvent.Applicable event, SkillContainer container){}
}
