/*
 * Hands an experience drop event to the IOnLivingExperienceDropSkillEvent skills of the attacking
 * player recorded on the event.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot.IOnLivingExperienceDropSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InExperienceDropSkillEvent extends EFSkillEventDispatcher {


    public static void onExperienceDropPayload(LivingExperienceDropEvent event) {
        // getAttackingPlayer already returns a Player, so the instanceof pattern acts here as a
        // null check: drops without an attacking player dispatch nothing.
        Player source = event.getAttackingPlayer();
        if (source instanceof Player sourcePlayer) {
            SkillDispatcher(sourcePlayer, IOnLivingExperienceDropSkillEvent.class, (skill, container) -> skill.onLivingExperienceDropEvent(event, container));
        }
    }
}
