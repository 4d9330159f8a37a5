/*
 * Routes one shield block to skills on both sides of the hit. The defending player's main-hand
 * skill gets the blocked callback, and the attacking player's main-hand skill gets the block
 * callback. A player-versus-player block can therefore run two different skills from one event.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.IOnLivingShieldBlockBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InShieldBlockBCSkillEvent {

    public static void onSkillLivingShieldBlockPayload(LivingShieldBlockEvent event)
    {
        LivingEntity target = event.getEntity();
        // The attacker is taken from the damage source. If there is none, the instanceof test
        // below fails and only the defender side runs.
        Entity source = event.getDamageSource().getEntity();

        if (target instanceof Player playerTarget) {
            BCSkillEventDispatcher.SkillDispatcher(
                    playerTarget, IOnLivingShieldBlockBCSkillEvent.class, (skill, player) -> skill.onLivingShieldBlockedEvent(event, player)
            );
        }
        if (source instanceof Player playerSource) {
            BCSkillEventDispatcher.SkillDispatcher(
                    playerSource, IOnLivingShieldBlockBCSkillEvent.class, (skill, player) -> skill.onLivingShieldBlockEvent(event, player)
            );
        }
    }

}
