/*
 * Forwards totem-of-undying uses to the skills on both sides of the lethal hit: the player saved
 * by the totem and the player whose damage triggered it. The saved player's skills run first, then
 * the attacker's.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingUseTotemEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InUseTotemEFSkillEvent {

    public static void onSkillLivingUseTotemPayload(LivingUseTotemEvent event) {
        LivingEntity target = event.getEntity();
        // The causing entity of the damage source is null for environmental deaths, in which case
        // only the saved player's skills run.
        Entity source = event.getSource().getEntity();

        if (target instanceof Player playerTarget){
            EFSkillEventDispatcher.SkillDispatcher(
                    playerTarget,
                    IOnLivingUseTotemEFSkillEvent.class,
                    (skill, container) -> skill.onLivingUseTotemEvent(event, container)
            );
        }

        if (source instanceof Player playerSource){
            EFSkillEventDispatcher.SkillDispatcher(
                    playerSource,
                    IOnLivingUseTotemEFSkillEvent.class,
                    (skill, container) -> skill.onLivingTriggerTotemEvent(event, container)
            );
        }
    }

}
