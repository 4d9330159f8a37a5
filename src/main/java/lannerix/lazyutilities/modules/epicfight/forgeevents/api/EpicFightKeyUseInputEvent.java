/*
 * Turns a per-player persistent flag into use-input events. On every post-tick where the flag is
 * true, it posts a client or server event chosen by the logical side, then a common event on both
 * sides. Each event class captures the ticking player's Epic Fight patch when built.
 * LZMEpicFightEventRunner routes all three to the use-item skill logic.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.forgeevents.api.client.KeyUseInputEventSync;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class EpicFightKeyUseInputEvent {

  // Posts the side-specific use event and then the common one while the use-item flag is set
  @SubscribeEvent 
  public static void onPlayerTickEvent(PlayerTickEvent.Post event) { ExecutionStatement.runConditionallyConfig(()-> {
      var player = event.getEntity();

      boolean isClient = player.level().isClientSide;
      // getBoolean reads an absent key as false, so nothing is posted until something sets this
      // flag. Nothing here clears it, so the events repeat every tick for as long as it stays set.
      if (player.getPersistentData().getBoolean("minecraft:use_item/event/lazy")) {
        if (isClient) NeoForge.EVENT_BUS.post(new ClientUseInputEvent(event));
        else          NeoForge.EVENT_BUS.post(new ServerUseInputEvent(event));  
        // This is posted after the side-specific event, so on either side the common listener runs
        // second for the same tick.
        NeoForge.EVENT_BUS.post(new UseInputEvent(event));
      }
  }); }
  
  public static class ClientUseInputEvent extends KeyUseInputEventSync.AUseInputEvent {

    private final PlayerPatch<?> playerPatch;  

    public ClientUseInputEvent(PlayerTickEvent.Post event) {
      super(event);

      this.playerPatch = EpicFightCapabilities.getPlayerPatch(event.getEntity());
    }

    @SuppressWarnings("rawtypes")
    public PlayerPatch<?> getPlayerPatch() {
      return this.playerPatch;
    }
  }

  public static class ServerUseInputEvent extends KeyUseInputEventSync.AUseInputEvent {

    private final ServerPlayerPatch serverPlayerPatch;  

    public ServerUseInputEvent(PlayerTickEvent.Post event) {
      super(event);

      // The cast is reached only from the non-client branch above, where players on the logical
      // server are ServerPlayer instances.
      this.serverPlayerPatch = EpicFightCapabilities.getServerPlayerPatch((ServerPlayer)event.getEntity());
    }

    public ServerPlayerPatch getServerPlayerPatch() {
      return this.serverPlayerPatch;
    }
  }

  public static class UseInputEvent extends KeyUseInputEventSync.AUseInputEvent {

    private final PlayerPatch<?> playerPatch;  

    public UseInputEvent(PlayerTickEvent.Post event) {
      super(event);

      this.playerPatch = EpicFightCapabilities.getPlayerPatch(event.getEntity());
    }

    @SuppressWarnings("rawtypes")
    public PlayerPatch<?> getPlayerPatch() {
      return this.playerPatch;
    }
  }
}
