/*
 * Callback contract receiving an Epic Fight player patch, its player and an attack flag.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IAttackState {
    void AttackState(PlayerPatch<?> playerPatch, Player player, boolean isAttack);
}
