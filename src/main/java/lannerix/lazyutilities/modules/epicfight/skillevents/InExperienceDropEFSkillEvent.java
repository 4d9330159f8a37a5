/*
 * Forwards an experience-drop event to the skills of the attacking player that implement
 * IOnLivingExperienceDropEFSkillEvent.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot.IOnLivingExperienceDropEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InExperienceDropEFSkillEvent {


    public static void onExperienceDropPayload(LivingExperienceDropEvent event) {
        Player source = event.getAttackingPlayer();

        // The instanceof test doubles as a null check, so a drop with no attacking player skips
        // dispatch.
        if (source instanceof Player sourcePlayer) {
            EFSkillEventDispatcher.SkillDispatcher(sourcePlayer, IOnLivingExperienceDropEFSkillEvent.class, (skill, container) -> skill.onLivingExperienceDropEvent(event, container));
        }
    }
}
