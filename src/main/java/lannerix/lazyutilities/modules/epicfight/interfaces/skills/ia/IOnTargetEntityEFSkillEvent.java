/*
 * Target-event callbacks for a skill, each paired with its SkillContainer; all default to no-ops,
 * so an implementer overrides only the ones it needs.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.ia;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EpicFightOnTargetEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnTargetEntityEFSkillEvent extends LZMEpicFightSkillEvent {
    /**
     * Takes the shared EpicFightTargetEvent type, while the two methods below take its server and
     * client variants.
     */
    default void onTargetEntity(EpicFightOnTargetEvent.EpicFightTargetEvent event, SkillContainer container) {
    }
    default void onServerTargetEntity(EpicFightOnTargetEvent.EpicFightServerTargetEvent event,SkillContainer container) {
    }
    default void onClientTargetEntity(EpicFightOnTargetEvent.EpicFightClientTargetEvent event,SkillContainer container) {
    }
}
