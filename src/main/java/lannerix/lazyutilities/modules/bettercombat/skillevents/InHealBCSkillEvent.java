/*
 * Forwards a heal to the skills of the healed player through the dispatcher; heals of other
 * entities are ignored.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.status.IOnLivingHealBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InHealBCSkillEvent {
    public static void onHealPayload(LivingHealEvent event) {
        LivingEntity target = event.getEntity();
        // The pattern match filters out both non-player entities and a null one before dispatch.
        if (target instanceof Player targetPlayer) {
            BCSkillEventDispatcher.SkillDispatcher(targetPlayer, IOnLivingHealBCSkillEvent.class,
                    (skill, container) -> skill.onLivingHealEvent(event, container));
        }
    }
}
