/*
 * Notifies the skills on both sides of a shield block: the blocking player and the player whose
 * attack was blocked. Both dispatches use the same skill interface. The defender gets the blocked
 * callback first and the attacker gets the block callback second.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingShieldBlockEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InShieldBlockEFSkillEvent {

    public static void onSkillLivingShieldBlockPayload(LivingShieldBlockEvent event) {
        LivingEntity target = event.getEntity();
        // Null when the damage has no causing entity; then only the defender side can fire.
        Entity source = event.getDamageSource().getEntity();

        if (target instanceof Player playerTarget) {

            EFSkillEventDispatcher.SkillDispatcher(
                    playerTarget,
                    IOnLivingShieldBlockEFSkillEvent.class,
                    (skill, container) -> skill.onLivingShieldBlockedEvent(event, container)
            );
        }

        if (source instanceof Player playerSource) {
            EFSkillEventDispatcher.SkillDispatcher(
                    playerSource,
                    IOnLivingShieldBlockEFSkillEvent.class,
                    (skill, container) -> skill.onLivingShieldBlockEvent(event, container)
            );
        }
    }

}
