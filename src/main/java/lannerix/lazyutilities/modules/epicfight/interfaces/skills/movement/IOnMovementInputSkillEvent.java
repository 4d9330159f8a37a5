package lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 * Interface that should be implemented by any class that handles movement input skill events.
 */
public interface IOnMovementInputSkillEvent extends LZMEpicFightSkillEvent {

    /**
     * Handles movement input events on the client side.
     *
     * @param movementInput The movement input event.
     * @param container      The skill container associated with the event.
     */
    @OnlyIn(Dist.CLIENT)
    default void onMovementInputEvent(PlayerMovementInputEvent.MovementInput movementInput, SkillContainer container) {
        // Default implementation, can be overridden by individual skills.
    }
}
