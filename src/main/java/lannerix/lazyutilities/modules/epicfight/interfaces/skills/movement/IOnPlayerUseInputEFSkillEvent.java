/*
 * Key-use input callbacks for a skill in client, server and shared forms, each taking the skill's
 * SkillContainer and defaulting to a no-op.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EpicFightKeyUseInputEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnPlayerUseInputEFSkillEvent extends LZMEpicFightSkillEvent {
    @OnlyIn(Dist.CLIENT) default void onPlayerClientUseInputEvent(EpicFightKeyUseInputEvent.ClientUseInputEvent clientUseInputEvent,SkillContainer container){}
    default void onPlayerServerUseInputEvent(EpicFightKeyUseInputEvent.ServerUseInputEvent serverUseInputEvent,SkillContainer container){}
    default void onPlayerUseInputEvent(EpicFightKeyUseInputEvent.UseInputEvent useInputEvent, SkillContainer container){}
}
