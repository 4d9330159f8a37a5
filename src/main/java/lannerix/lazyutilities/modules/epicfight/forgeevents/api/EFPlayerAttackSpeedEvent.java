/*
 * Bridges the core attack speed event into an Epic Fight one. The subscriber posts an
 * EFAttackSpeedEvent for each valid player, carrying that player's Epic Fight patch.
 * LZMEpicFightEventRunner then hands it on to the attack speed skill logic.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.lazyutilities.core.forgeevents.api.PlayerAttackSpeedEvent;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class EFPlayerAttackSpeedEvent {
  
  
  @SubscribeEvent
  public static void onPlayerAttackSpeedEvent(PlayerAttackSpeedEvent.AttackSpeedEvent event) { ExecutionStatement.runConditionallyConfig(()-> {
    var player = event.getEntity();

    // An invalid player gets no Epic Fight event at all, so downstream listeners never see it.
    if(PlayerStatement.isValidPlayer(player))
      NeoForge.EVENT_BUS.post(new EFAttackSpeedEvent(player));
  }); }

  // Wrapper Event extending our Abstract one, specific to EpicFight
  public static class EFAttackSpeedEvent extends PlayerAttackSpeedEvent.AAttackSpeedEvent {
    /**
     * This is looked up once in the constructor and is marked nullable, so callers of
     * getPlayerPatch must check it before use.
     */
    private final @Nullable PlayerPatch<?> playerPatch;

    public EFAttackSpeedEvent(Player player) {
      super(player);
      
      this.playerPatch = EpicFightCapabilities.getPlayerPatch(player);
    }

    public @Nullable PlayerPatch<?> getPlayerPatch() {
      return this.playerPatch;
    }
  }
}
