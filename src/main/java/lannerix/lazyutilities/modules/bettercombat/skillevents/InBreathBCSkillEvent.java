/*
 * Forwards a breathing event to the skills of the breathing player through the skill dispatcher,
 * calling the breath hook with the event and container.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.movement.IOnLivingBreathBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InBreathBCSkillEvent {
    public static void onBreathPayload(LivingBreatheEvent event) {
        LivingEntity target = event.getEntity();
        // Only players are dispatched; other breathing entities, and a null entity, fail the
        // pattern match and reach no skill.
        if (target instanceof Player targetPlayer) {
            BCSkillEventDispatcher.SkillDispatcher(targetPlayer, IOnLivingBreathBCSkillEvent.class,
                    (skill, container) -> skill.onLivingBreathEvent(event, container));
        }
    }
}
