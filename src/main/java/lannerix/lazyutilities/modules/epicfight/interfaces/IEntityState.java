/*
 * Callback contract receiving an Epic Fight player patch, its player and an integer state code.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IEntityState {
    void AttackInteractionState(PlayerPatch<?> playerPatch, Player player, int typeState);
}
