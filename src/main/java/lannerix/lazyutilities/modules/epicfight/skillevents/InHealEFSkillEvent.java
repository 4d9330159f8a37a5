/*
 * Forwards a heal event to onLivingHealEvent on the skills of the healed entity, only when that
 * entity is a player.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.status.IOnLivingHealEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InHealEFSkillEvent {

    public static void onHealPayload(LivingHealEvent event) {
        LivingEntity target = event.getEntity();


        // Heals on mobs or other non-player entities produce no dispatch.
        if (target instanceof Player targetPlayer) {
            EFSkillEventDispatcher.SkillDispatcher(targetPlayer, IOnLivingHealEFSkillEvent.class, (skill, container) -> skill.onLivingHealEvent(event, container));
        }

    }

}
