/*
 * Passes a fall event, through EFSkillEventDispatcher, to onLivingFallEvent on a falling player's
 * skills; other living entities are ignored.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnLivingFallEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InFallEFSkillEvent {

    public static void onFallPayload(LivingFallEvent event) {
        LivingEntity target = event.getEntity();

        // The pattern binding hands the dispatcher a Player without a separate cast.
        if (target instanceof Player targetPlayer) {
            EFSkillEventDispatcher.SkillDispatcher(targetPlayer, IOnLivingFallEFSkillEvent.class, (skill, container) -> skill.onLivingFallEvent(event, container));
        }

    }
}
