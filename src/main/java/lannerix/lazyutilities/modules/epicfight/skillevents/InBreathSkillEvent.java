/*
 * Forwards a breathe event to the IOnLivingBreathSkillEvent skills of the breathing entity through
 * SkillDispatcher, but only when that entity is a Player. The callback receives a skill and its
 * container; other living entities are ignored.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.movement.IOnLivingBreathSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InBreathSkillEvent extends EFSkillEventDispatcher {


    public static void onBreathPayload(LivingBreatheEvent event) {
        LivingEntity target = event.getEntity();
        if (target instanceof Player targetPlayer) {
            SkillDispatcher(targetPlayer, IOnLivingBreathSkillEvent.class, (skill, container) -> skill.onLivingBreathEvent(event, container));
        }
    }
}
