/*
 * Relays the core target event into Epic Fight events for listeners that need the player's patch.
 * For a living target it posts a side-specific event, chosen by the level's client flag, then a
 * common one. A listener on the common event therefore sees each qualifying target once per side.
 * All three event classes keep the same nullable patch, looked up in their constructors.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class EpicFightOnTargetEvent {
  @SubscribeEvent

  public static void onClientTick(OnTargetEvent.TargetEvent event) { ExecutionStatement.runConditionallyConfig(()-> {
    Player player = event.getPlayer();
    Level level = event.getLevel();

    var target = event.getTarget();
    // Only fires for a present target: side-specific event first, then the common one
    if (target instanceof LivingEntity) {
      if (level.isClientSide) NeoForge.EVENT_BUS.post(new EpicFightClientTargetEvent(player, target));
      else                    NeoForge.EVENT_BUS.post(new EpicFightServerTargetEvent(player, target));
      NeoForge.EVENT_BUS.post(new EpicFightTargetEvent(player, target));
    }
  }); }

  public static class EpicFightTargetEvent extends OnTargetEvent.ATargetEvent {
    /**
     * This is marked nullable, so check it before use. The lookup is repeated for each of the two
     * events posted for one target, one side-specific and one common.
     */
    private final @Nullable PlayerPatch<?> playerPatch;  
    public EpicFightTargetEvent(Player player, LivingEntity target) {
      super(player, target);
      
      this.playerPatch = EpicFightCapabilities.getPlayerPatch(player);
    }

    public @Nullable PlayerPatch<?> getPlayerPatch() {
      return this.playerPatch;
    }
  }

  public static class EpicFightServerTargetEvent extends OnTargetEvent.ATargetEvent {

    /**
     * This holds the same patch type as the common event, not a server-specific patch, so
     * listeners get a PlayerPatch here too.
     */
    private final @Nullable PlayerPatch<?> playerPatch;  
    public EpicFightServerTargetEvent(Player player, LivingEntity target) {
      super(player, target);
      this.playerPatch = EpicFightCapabilities.getPlayerPatch(player);
    }

    public @Nullable PlayerPatch<?> getPlayerPatch() {
      return this.playerPatch;
    }
  }

  public static class EpicFightClientTargetEvent extends OnTargetEvent.ATargetEvent {

    private final @Nullable PlayerPatch<?> playerPatch;  

    public EpicFightClientTargetEvent(Player player, LivingEntity target) {
      super(player, target);

      this.playerPatch = EpicFightCapabilities.getPlayerPatch(player);
    }

    public @Nullable PlayerPatch<?> getPlayerPatch() {
      return this.playerPatch;
    }

  }
}
