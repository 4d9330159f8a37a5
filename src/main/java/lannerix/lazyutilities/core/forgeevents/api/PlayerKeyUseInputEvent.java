/*
 * On each player's post-tick, when the persistent data flag "minecraft:use_item/event/lazy" is
 * true, posts a side-specific use input event and then a general UseInputEvent, all built from the
 * tick event. The work runs inside ExecutionStatement.runConditionallyConfig.
 */
package lannerix.lazyutilities.core.forgeevents.api;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.forgeevents.api.client.KeyUseInputEventSync;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

public class PlayerKeyUseInputEvent {
    @SubscribeEvent
    public static void onPlayerTickEvent(PlayerTickEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> {
            Player player = event.getEntity();

            boolean isClient = player.level().isClientSide;

            // CompoundTag.getBoolean yields false when the key is missing, so players without the
            // flag get no events.
            if (player.getPersistentData().getBoolean("minecraft:use_item/event/lazy")) {

                if (isClient){
                    NeoForge.EVENT_BUS.post(new ClientUseInputEvent(event));
                }
                else {
                    NeoForge.EVENT_BUS.post(new ServerUseInputEvent(event));
                }

                NeoForge.EVENT_BUS.post(new UseInputEvent(event));

            }
        });
    }

    /**
     * The three subclasses differ only in type, letting listeners subscribe to client, server or
     * both sides.
     */
    public static class ClientUseInputEvent extends KeyUseInputEventSync.AUseInputEvent {

        public ClientUseInputEvent(PlayerTickEvent.Post event) {
            super(event);
        }

    }

    public static class ServerUseInputEvent extends KeyUseInputEventSync.AUseInputEvent {

        public ServerUseInputEvent(PlayerTickEvent.Post event) {
            super(event);
        }

    }

    public static class UseInputEvent extends KeyUseInputEventSync.AUseInputEvent {

        public UseInputEvent(PlayerTickEvent.Post event) {
            super(event);
        }

    }

}
