/*
 * Forwards a heal event to the IOnLivingHealSkillEvent skills of the entity being healed when it
 * is a Player, passing the event and the skill container to onLivingHealEvent. Non-player healing
 * dispatches nothing.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.status.IOnLivingHealSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InHealSkillEvent extends EFSkillEventDispatcher {


    public static void onHealPayload(LivingHealEvent event) {
        LivingEntity target = event.getEntity();
        if (target instanceof Player targetPlayer) {
            SkillDispatcher(targetPlayer, IOnLivingHealSkillEvent.class, (skill, container) -> skill.onLivingHealEvent(event, container));
        }
    }
}
