/*
 * Single-callback contract taking the player patch, the player and an int slot, with no key flag
 * unlike the other phase interfaces.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.phases;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IEntityState {
    void AttackInteractionState(PlayerPatch<?> playerPatch, Player player,
                                int slot);
}
