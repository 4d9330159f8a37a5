/*
 * Single-callback contract receiving the player patch, the player and an isPressedKey flag.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.phases;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IAnticipationState {
    void AnticipationState(PlayerPatch<?> playerPatch, Player player, boolean isPressedKey);
}
