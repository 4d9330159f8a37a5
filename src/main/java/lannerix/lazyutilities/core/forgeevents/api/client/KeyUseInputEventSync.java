/*
 * After every player tick, samples whether the local client player holds the use key and passes
 * that boolean to TagSyncSender under the localKeyUse tag, all inside the config gate of
 * ExecutionStatement.runConditionallyConfig; AUseInputEvent is an abstract event base that only
 * carries the ticking player.
 */
package lannerix.lazyutilities.core.forgeevents.api.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.network.TagSyncSender;

public class KeyUseInputEventSync {

    public static final String localKeyUse = "minecraft:use_item/event/lazy";

    @SubscribeEvent
    public static void onPlayerTickEvent(PlayerTickEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> {
            Player player = event.getEntity();
            boolean isClient = player.level().isClientSide;

            // The tick event fires for every player in the level, so the identity check keeps
            // sending to the player this client controls, and isClientSide skips server-side
            // ticks.
            if(isClient && player == Minecraft.getInstance().player) {
                boolean usingItem = Minecraft.getInstance().options.keyUse.isDown();

                TagSyncSender.sendBoolean(
                        TagSyncSender.SyncMethod.IF_DIFFERENT_SAVE_AND_CTS,
                        player,
                        localKeyUse,
                        usingItem
                );
            }
        });
    }


    public static abstract class AUseInputEvent extends Event {

        private final Player player;

        public AUseInputEvent(PlayerTickEvent.Post event) {
            this.player = event.getEntity();
        }

        public Player getPlayer() {
            return player;
        }
    }
}
