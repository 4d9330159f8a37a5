/*
 * Forwards an experience drop to the skills of the attacking player recorded on the event.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.loot.IOnLivingExperienceDropBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InExperienceDropBCSkillEvent {
    public static void onExperienceDropPayload(LivingExperienceDropEvent event) {
        Player source = event.getAttackingPlayer();
        // When the event has no attacking player the pattern match fails and nothing is
        // dispatched.
        if (source instanceof Player sourcePlayer) {
            BCSkillEventDispatcher.SkillDispatcher(sourcePlayer, IOnLivingExperienceDropBCSkillEvent.class,
                    (skill, container) -> skill.onLivingExperienceDropEvent(event, container));
        }
    }
}
