/*
 * Callback contract receiving an Epic Fight player patch, its player and an idle flag.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IIdleState {
    void IdleState(PlayerPatch<?> playerPatch, Player player, boolean isIdle);
}
