package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.ia.IOnLivingChangeTargetEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

/**
 * Forwards target-change events to skills implementing IOnLivingChangeTargetEFSkillEvent.
 */
public class InChangeTargetEFSkillEvent {
    public static void onChangeTargetPayload(LivingChangeTargetEvent event) {
        LivingEntity target = event.getNewAboutToBeSetTarget();

        // Only a player the mob turns to gets the dispatch; skills come from that player, and the
        // event object is passed through so a skill can read or alter it.
        if(target instanceof Player targetPlayer)
            EFSkillEventDispatcher.SkillDispatcher(targetPlayer, IOnLivingChangeTargetEFSkillEvent.class, (skill, container) -> skill.onLivingChangeTargetEvent(event, container));
    }
}
