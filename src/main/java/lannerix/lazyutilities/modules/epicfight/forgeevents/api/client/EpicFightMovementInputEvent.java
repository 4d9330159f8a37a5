/*
 * On each client movement-input update, passed through ExecutionStatement.runConditionallyConfig,
 * re-posts the input on the NeoForge bus as an InputEvent that also carries the local player's
 * Epic Fight patch. Listeners such as LZMEpicFightClientEventRunner then get the movement input
 * and the patch in one object.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api.client;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public class EpicFightMovementInputEvent {

    @SubscribeEvent
    public static void onPlayerMovementInput(MovementInputUpdateEvent event) {
        ExecutionStatement.runConditionallyConfig(
                () -> playerMovementInputPayload(event)
        );
    }

    public static void playerMovementInputPayload(MovementInputUpdateEvent event) {
        // The new event is built and posted synchronously inside the original input event, so
        // listeners see this frame's input.
        NeoForge.EVENT_BUS.post(new InputEvent(event));
    }

    public static class InputEvent extends PlayerMovementInputEvent.AInputEvent {
        @Nullable private final LocalPlayerPatch localPlayerPatch;

        public InputEvent(MovementInputUpdateEvent event) {
            super(event);
            // The event's entity is cast to LocalPlayer; the patch is looked up once here and may
            // be absent, as the Nullable mark says, so listeners must null-check it.
            this.localPlayerPatch = EpicFightCapabilities.getLocalPlayerPatch((LocalPlayer) event.getEntity());
        }

        @Nullable
        public LocalPlayerPatch getLocalPlayerPatch() {
            return localPlayerPatch;
        }
    }
}
