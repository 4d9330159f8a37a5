/*
 * Callback contract receiving an Epic Fight player patch, its player and a recovery flag.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IRecoveryState {
    void RecoveryState(PlayerPatch<?> playerPatch, Player player, boolean recoveryState);
}
