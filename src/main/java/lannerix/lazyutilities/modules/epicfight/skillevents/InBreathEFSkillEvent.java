/*
 * Passes a breathe event to onLivingBreathEvent on the skills of the breathing entity, only when
 * that entity is a player.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnLivingBreathEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InBreathEFSkillEvent {

    public static void onBreathPayload(LivingBreatheEvent event) {
        LivingEntity target = event.getEntity();

        // Non-player entities such as mobs produce no dispatch.
        if (target instanceof Player targetPlayer) {
            EFSkillEventDispatcher.SkillDispatcher(targetPlayer, IOnLivingBreathEFSkillEvent.class, (skill, container) -> skill.onLivingBreathEvent(event, container));
        }

    }

}
