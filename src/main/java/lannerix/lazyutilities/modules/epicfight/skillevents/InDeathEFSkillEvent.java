/*
 * Sends a living-death event to two sides. onLivingDeathEvent goes to the dying entity if it is a
 * player, and onLivingKillEvent goes to the entity credited by the damage source if that is a
 * player.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingDeathEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InDeathEFSkillEvent {

    public static void onSkillDeathPayload(LivingDeathEvent event) {
        LivingEntity target = event.getEntity();
        // Null when no entity is credited with the death, which skips the kill callback.
        Entity source = event.getSource().getEntity();

        if (target instanceof Player playerTarget) {
            EFSkillEventDispatcher.SkillDispatcher(playerTarget, IOnLivingDeathEFSkillEvent.class, (skill, container) -> skill.onLivingDeathEvent(event, container));
        }

        // A player who kills themselves receives both callbacks, the death one first.
        if (source instanceof Player playerSource) {
            EFSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDeathEFSkillEvent.class, (skill, container) -> skill.onLivingKillEvent(event, container));
        }
    }

}
