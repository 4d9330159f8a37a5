/*
 * Holds the per-player memory of the last entity state level and the event posted when that level
 * changes. PlayerTickEventHandler reads the tracker, builds and posts the event, and then updates
 * the tracker. The event captures both levels plus the current animation and its elapsed time at
 * the moment of change.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerAnimationEvent {

  public static class EntityStateTracker {
    /**
     * One static map, keyed by UUID, is shared by every player in the running game. A player never
     * stored reads as -1, so the first sighting posts an event unless the current level is also
     * -1.
     */
    private static final Map<UUID, Integer> lastStates = new HashMap<>();

    public static int getPrevious(Player player) {
      return lastStates.getOrDefault(player.getUUID(), -1);
    }

    public static void update(Player player, int newState) {
      lastStates.put(player.getUUID(), newState);
    }
  }
  public static class AnimationEvent extends Event {
    private final PlayerPatch<?> playerPatch;
    private final AssetAccessor<? extends DynamicAnimation> animationAccessor;
    private final Player player;
    private final int state;
    private final int prevState;
    private final float elapsedTime;

    public AnimationEvent(PlayerPatch<?> patch, int prevState) {
      this.playerPatch = patch;
      // This reads the server animator, and the handler builds the event only off the client side.
      // The animation and elapsed time are read once here, so the getters report the values at
      // posting time, not later ones.
      AnimationPlayer animationPlayer = this.playerPatch.getServerAnimator().animationPlayer;
      var actuallyAnimation = animationPlayer.getAnimation();
      var animationElapse   = animationPlayer.getElapsedTime();
      
      this.player = (Player) patch.getOriginal(); 
      // This is read from the patch again rather than passed in. It matches the level the handler
      // compared in the same tick.
      this.state = patch.getEntityState().getLevel();
      this.prevState = prevState;

      this.animationAccessor = actuallyAnimation;
      this.elapsedTime = animationElapse;
    }

    public AssetAccessor<? extends DynamicAnimation> getAnimationAccessor() {
      return this.animationAccessor;
    }
    public float getElapsedTime() {
      return this.elapsedTime;
    }

    public int getPrevState() {
      return this.prevState;
    }

    public Player getPlayer() {
      return this.player;
    }

    public int getState() {
        return this.state;
    }

    public PlayerPatch<?> getPlayerPatch() {
      return this.playerPatch;
    }
  }
}
