/*
 * Hook for skills to react to a player's movement input. The default does nothing, and the
 * client-only marker strips the method outside the client, so only client-side code may call it.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement;

import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnMovementInputBCSkillEvent extends LZMBetterCombatSkillEvent {
    /** Called when have some movement input from client. */
    @OnlyIn(Dist.CLIENT)
    default void onMovementInputEvent(PlayerMovementInputEvent.InputEvent movementInput, Player player) {}
}
