/*
 * Forwards an Epic Fight attack-speed event, via EFSkillEventDispatcher, to the player's skills
 * that implement IOnAttackSpeedEFSkillEvent.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EFPlayerAttackSpeedEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnAttackSpeedEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InAttackSpeedEFSkillEvent {

    public static void onEpicFightAttackSpeedPayload(EFPlayerAttackSpeedEvent.EFAttackSpeedEvent event) {
        Player source = event.getPlayer();

        // Also acts as a null check, since a null player fails the instanceof test and nothing is
        // dispatched.
        if (source instanceof Player sourcePlayer) {
            EFSkillEventDispatcher.SkillDispatcher(sourcePlayer, IOnAttackSpeedEFSkillEvent.class, (skill, container) -> skill.onAttackSpeed(event, container));
        }
    }
}
