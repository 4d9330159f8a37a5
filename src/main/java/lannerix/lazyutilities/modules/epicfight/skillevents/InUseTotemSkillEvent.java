/*
 * Dispatches a totem use to IOnLivingUseTotemSkillEvent skills. The Player using the totem gets
 * onLivingUseTotemEvent, and a Player whose damage caused it, taken from the damage source, gets
 * onLivingTriggerTotemEvent.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingUseTotemSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InUseTotemSkillEvent extends EFSkillEventDispatcher {

    public static void onSkillLivingUseTotemPayload(LivingUseTotemEvent event) {
        LivingEntity target = event.getEntity();
        Entity source = event.getSource().getEntity();
        if (target instanceof Player playerTarget) {
            SkillDispatcher(playerTarget, IOnLivingUseTotemSkillEvent.class, (skill, container) -> skill.onLivingUseTotemEvent(event, container));
        }
        // A null source entity fails instanceof, so totem uses caused by damage without an entity
        // reach only the target's skills.
        if (source instanceof Player playerSource) {
            SkillDispatcher(playerSource, IOnLivingUseTotemSkillEvent.class, (skill, container) -> skill.onLivingTriggerTotemEvent(event, container));
        }
    }
}
