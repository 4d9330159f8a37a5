/*
 * Sends a shield block event to the IOnLivingShieldBlockSkillEvent skills of both parties. A
 * Player target gets onLivingShieldBlockedEvent, and a Player attacker, read through
 * getDamageSource, gets onLivingShieldBlockEvent.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingShieldBlockSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InShieldBlockSkillEvent  extends EFSkillEventDispatcher {


    public static void onSkillLivingShieldBlockPayload(LivingShieldBlockEvent  event) {
        LivingEntity target = event.getEntity();
        Entity source = event.getDamageSource().getEntity();
        if (target instanceof Player playerTarget) {
            SkillDispatcher(playerTarget, IOnLivingShieldBlockSkillEvent.class, (skill, container) -> skill.onLivingShieldBlockedEvent(event, container));
        }
        // This check is independent of the target check, so a player blocking their own damage
        // receives both callbacks, target side first.
        if (source instanceof Player playerSource) {
            SkillDispatcher(playerSource, IOnLivingShieldBlockSkillEvent.class, (skill, container) -> skill.onLivingShieldBlockEvent(event, container));
        }
    }
}
