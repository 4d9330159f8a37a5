/*
 * Hands a drops event to onLivingDropsEvent on the skills of the player credited by the killing
 * damage source; the dropping entity's own skills are not involved.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot.IOnLivingDropsEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InDropsEFSkillEvent {

    public static void onDropsPayload(LivingDropsEvent event) {
        Entity source = event.getSource().getEntity();

        // Nothing is dispatched when the killer is absent or is not a player.
        if (source instanceof Player sourcePlayer) {
            EFSkillEventDispatcher.SkillDispatcher(sourcePlayer, IOnLivingDropsEFSkillEvent.class, (skill, container) -> skill.onLivingDropsEvent(event, container));
        }
    }

}
