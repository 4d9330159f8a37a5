/*
 * Forwards a fall event to the IOnLivingFallSkillEvent skills of the falling entity when it is a
 * Player, passing the event and the skill container to onLivingFallEvent. Falls of non-player
 * entities are ignored.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnLivingFallSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InFallSkillEvent extends EFSkillEventDispatcher {


    public static void onFallPayload(LivingFallEvent event) {
        LivingEntity target = event.getEntity();
        if (target instanceof Player targetPlayer) {
            SkillDispatcher(targetPlayer, IOnLivingFallSkillEvent.class, (skill, container) -> skill.onLivingFallEvent(event, container));
        }
    }
}
