/*
 * Forwards a knockback to the skills of the player being knocked back; knockback of other entities
 * reaches no skill.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.IOnLivingKnockBackBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InKnockBackBCSkillEvent {
    public static void onSkillLivingKnockBackPayload(LivingKnockBackEvent event) {
        LivingEntity target = event.getEntity();
        // The pattern match filters out both non-player entities and a null one before dispatch.
        if (target instanceof Player playerTarget) {
            BCSkillEventDispatcher.SkillDispatcher(playerTarget, IOnLivingKnockBackBCSkillEvent.class,
                    (skill, container) -> skill.onLivingKnockBackEvent(event, container));
        }
    }
}
