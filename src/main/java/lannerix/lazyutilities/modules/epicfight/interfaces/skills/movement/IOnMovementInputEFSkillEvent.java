/*
 * Client-side skill hook for a movement InputEvent, given the skill's SkillContainer; the default
 * is a no-op that implementers override.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.client.EpicFightMovementInputEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnMovementInputEFSkillEvent extends LZMEpicFightSkillEvent {
    /**
     * Marked client-only, so it is stripped on a dedicated server and server code must not call
     * it.
     */
    @OnlyIn(Dist.CLIENT)
    default void onMovementInputEvent(EpicFightMovementInputEvent.InputEvent movementInput,SkillContainer container) {}
}
