/*
 * Sends a death to IOnLivingDeathSkillEvent skills on both sides. A dying Player gets
 * onLivingDeathEvent, and a killing Player, read from the damage source's entity, gets
 * onLivingKillEvent.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingDeathSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InDeathSkillEvent extends EFSkillEventDispatcher {

    public static void onSkillDeathPayload(LivingDeathEvent event) {
        LivingEntity target = event.getEntity();
        Entity source = event.getSource().getEntity();
        if (target instanceof Player playerTarget) {
            SkillDispatcher(playerTarget, IOnLivingDeathSkillEvent.class, (skill, container) -> skill.onLivingDeathEvent(event, container));
        }
        // Checked independently of the target, so a player killed by their own damage receives
        // both callbacks, the death callback first.
        if (source instanceof Player playerSource) {
            SkillDispatcher(playerSource, IOnLivingDeathSkillEvent.class, (skill, container) -> skill.onLivingKillEvent(event, container));
        }
    }
}
