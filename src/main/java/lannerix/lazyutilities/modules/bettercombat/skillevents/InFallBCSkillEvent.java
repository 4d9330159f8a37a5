/*
 * Forwards a fall to the skills of the falling player through the dispatcher; falls of other
 * entities are ignored.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement.IOnLivingFallBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InFallBCSkillEvent {
    public static void onFallPayload(LivingFallEvent event) {
        LivingEntity target = event.getEntity();
        // The pattern match filters out both non-player entities and a null one before dispatch.
        if (target instanceof Player targetPlayer) {
            BCSkillEventDispatcher.SkillDispatcher(targetPlayer, IOnLivingFallBCSkillEvent.class,
                    (skill, container) -> skill.onLivingFallEvent(event, container));
        }
    }
}
