/*
 * Defines an Epic Fight skill hook for living-entity target changes; unlike the BetterCombat
 * version, it passes a SkillContainer.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.ia;

import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingChangeTargetEFSkillEvent extends LZMEpicFightSkillEvent {
    /**
     * The body is empty, so implementing the interface without overriding this is a no-op.
     */
    default void onLivingChangeTargetEvent(LivingChangeTargetEvent event, SkillContainer skillContainer) {
    }
}
