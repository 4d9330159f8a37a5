/*
 * Re-posts each movement input update on the NeoForge event bus as an InputEvent when the config
 * gate in ExecutionStatement.runConditionallyConfig lets it run. The wrapper captures the client
 * Minecraft instance, its options, the player and the movement input when it is built, so
 * InputEvent listeners read them through getters instead of the original event.
 */
package lannerix.lazyutilities.core.forgeevents.api.client;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

@OnlyIn(Dist.CLIENT)
public class PlayerMovementInputEvent {

    @SubscribeEvent
    public static void onPlayerMovementInput(MovementInputUpdateEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> playerMovementInputPayload(event));
    }

    public static void playerMovementInputPayload(MovementInputUpdateEvent event) {
        // Posting runs every InputEvent listener before this returns, so their work finishes
        // before the movement update carries on.
        NeoForge.EVENT_BUS.post(new InputEvent(event));
    }

    public static class InputEvent extends AInputEvent {

        public InputEvent(MovementInputUpdateEvent event) {
            super(event);
        }
    }

    public static abstract class AInputEvent extends Event {

        private final Minecraft minecraft;
        private final Options options;

        private final Player player;

        /**
         * Declared nullable, so listeners should check getInput for null before reading it.
         */
        @Nullable
        private final Input input;

        /**
         * The minecraft field is assigned before options because options is read from that
         * instance, not from the event.
         */
        public AInputEvent(MovementInputUpdateEvent event) {
            this.minecraft = Minecraft.getInstance();
            this.player = event.getEntity();
            this.options = minecraft.options;
            this.input = event.getInput();
        }

        public Player getPlayer() {
            return player;
        }

        public Minecraft getMinecraft() {
            return minecraft;
        }

        public Options getOptions() {
            return options;
        }

        @Nullable
        public Input getInput() {
            return input;
        }
    }

}
