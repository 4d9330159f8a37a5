/*
 * Reports a death to skills from both sides: the dead player gets the death hook and the player
 * credited by the damage source gets the kill hook.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.IOnLivingDeathBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InDeathBCSkillEvent {
    public static void onSkillDeathPayload(LivingDeathEvent event) {
        LivingEntity target = event.getEntity();
        Entity source = event.getSource().getEntity();

        // The two checks are independent; a player killed by their own damage reaches both hooks,
        // death first and kill second.
        if (target instanceof Player playerTarget) BCSkillEventDispatcher.SkillDispatcher(playerTarget, IOnLivingDeathBCSkillEvent.class, (skill,container) -> skill.onLivingDeathEvent(event, container));
        if (source instanceof Player playerSource) BCSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDeathBCSkillEvent.class, (skill,container) -> skill.onLivingKillEvent(event, container));
    }
}
