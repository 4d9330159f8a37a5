/*
 * Dispatches a drops event to the IOnLivingDropsSkillEvent skills of the entity behind the killing
 * damage source, only when that entity is a Player. Drops with no source entity, or with a
 * non-player source, dispatch nothing.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.loot.IOnLivingDropsSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InDropsSkillEvent extends EFSkillEventDispatcher {

    public static void onDropsPayload(LivingDropsEvent event) {
        Entity source = event.getSource().getEntity();
        if (source instanceof Player sourcePlayer) {
            SkillDispatcher(sourcePlayer, IOnLivingDropsSkillEvent.class, (skill, container) -> skill.onLivingDropsEvent(event, container));
        }
    }
}
