/*
 * Three optional hooks on the project's OnTargetEvent: a general one taking TargetEvent and
 * side-named ones taking ServerTargetEvent and ClientTargetEvent; each defaults to an empty body.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.ia;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnTargetEntityBCSkillEvent extends LZMBetterCombatSkillEvent {

    default void onTargetEntity(OnTargetEvent.TargetEvent event, Player container) { }

    default void onServerTargetEntity(OnTargetEvent.ServerTargetEvent event, Player container) { }

    default void onClientTargetEntity(OnTargetEvent.ClientTargetEvent event, Player container) { }

}
