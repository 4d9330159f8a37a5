/*
 * Forwards a knockback event to the IOnLivingKnockBackSkillEvent skills of the entity being
 * knocked back, only when it is a Player. The event and skill container go to
 * onLivingKnockBackEvent, and knockback of other entities is ignored.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingKnockBackSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InKnockBackSkillEvent extends EFSkillEventDispatcher {


    public static void onSkillLivingKnockBackPayload(LivingKnockBackEvent  event) {
        LivingEntity target = event.getEntity();
        if (target instanceof Player playerTarget) {
            SkillDispatcher(playerTarget, IOnLivingKnockBackSkillEvent.class, (skill, container) -> skill.onLivingKnockBackEvent(event, container));
        }
    }
}
