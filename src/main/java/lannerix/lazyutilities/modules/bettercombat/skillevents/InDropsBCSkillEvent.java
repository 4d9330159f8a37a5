/*
 * Forwards an entity's loot drop to the skills of the player credited by the damage source, so
 * loot hooks fire only for player-caused deaths.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.loot.IOnLivingDropsBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InDropsBCSkillEvent {
    public static void onDropsPayload(LivingDropsEvent event) {
        // Drops from deaths with a non-player or missing source entity fail the pattern match and
        // skip dispatch.
        Entity source = event.getSource().getEntity();
        if (source instanceof Player sourcePlayer) {
            BCSkillEventDispatcher.SkillDispatcher(sourcePlayer, IOnLivingDropsBCSkillEvent.class,
                    (skill, container) -> skill.onLivingDropsEvent(event, container));
        }
    }
}
