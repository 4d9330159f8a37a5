/*
 * Client listener that forwards each Epic Fight movement InputEvent to
 * InMovementInputEFSkillEvent.onMovementInputPayload, wrapped in
 * ExecutionStatement.runConditionallyConfig.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api.client;

import net.neoforged.bus.api.SubscribeEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.epicfight.skillevents.InMovementInputEFSkillEvent;

public class LZMEpicFightClientEventRunner {

    @SubscribeEvent
    public static void onMovementInput(EpicFightMovementInputEvent.InputEvent event) {
        ExecutionStatement.runConditionallyConfig(
                () -> InMovementInputEFSkillEvent.onMovementInputPayload(event)
        );
    }
}
