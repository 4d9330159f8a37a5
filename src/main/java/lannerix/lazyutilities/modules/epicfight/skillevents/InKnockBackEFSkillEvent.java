/*
 * Passes knockback events to the skills of a player being knocked back, using the shared skill
 * dispatcher; knockback applied to any other living entity is ignored.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingKnockBackEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InKnockBackEFSkillEvent {

    public static void onSkillLivingKnockBackPayload(LivingKnockBackEvent event) {
        LivingEntity target = event.getEntity();

        // Only the entity receiving the knockback is considered; whatever caused it gets no
        // callback here.
        if (target instanceof Player playerTarget) {

            EFSkillEventDispatcher.SkillDispatcher(
                    playerTarget,
                    IOnLivingKnockBackEFSkillEvent.class,
                    (skill, container) -> skill.onLivingKnockBackEvent(event, container)
            );
        }
    }

}
