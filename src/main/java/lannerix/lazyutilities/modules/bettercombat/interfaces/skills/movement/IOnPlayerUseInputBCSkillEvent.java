package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement;

import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.lazyutilities.core.forgeevents.api.PlayerKeyUseInputEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

/**
 * Skill hooks for use input. Client, server and shared variants are separate methods, so a skill
 * overrides only the sides it needs.
 */
public interface IOnPlayerUseInputBCSkillEvent extends LZMBetterCombatSkillEvent {
    /** Called when user uses involveHand. For client side. */
    @OnlyIn(Dist.CLIENT)
    default void onPlayerClientUseInputEvent(PlayerKeyUseInputEvent.ClientUseInputEvent clientUseInputEvent, Player container) {}

    /** Called when user uses involveHand. For server side. */
    default void onPlayerServerUseInputEvent(PlayerKeyUseInputEvent.ServerUseInputEvent serverUseInputEvent, Player container) {}

    /** Called when user uses involveHand. For general both sides. */
    default void onPlayerUseInputEvent(PlayerKeyUseInputEvent.UseInputEvent useInputEvent, Player container) {}
}
