/*
 * Hands targeting events to the skills of the event's player, with separate handlers for the
 * generic, server and client variants of the event. Each handler dispatches through the same skill
 * interface but calls its own method, so a skill chooses which variants it answers.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EpicFightOnTargetEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.ia.IOnTargetEntityEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InTargetEFSkillEvent {

    public static void onTargetPayload(EpicFightOnTargetEvent.EpicFightTargetEvent event) {
        Player target = event.getPlayer();

        // The pattern match fails on null, so no dispatch happens when the event has no player.
        if (target instanceof Player targetPlayer) {
            EFSkillEventDispatcher.SkillDispatcher(
                    targetPlayer,
                    IOnTargetEntityEFSkillEvent.class,
                    (skill, container) -> skill.onTargetEntity(event, container)
            );
        }
    }

    /**
     * The three handlers differ only in event type and skill method; a skill that wants every
     * variant must implement all three methods.
     */
    public static void onServerTargetPayload(EpicFightOnTargetEvent.EpicFightServerTargetEvent event) {
        Player target = event.getPlayer();

        if (target instanceof Player targetPlayer) {
            EFSkillEventDispatcher.SkillDispatcher(
                    targetPlayer,
                    IOnTargetEntityEFSkillEvent.class,
                    (skill, container) -> skill.onServerTargetEntity(event, container)
            );
        }
    }

    public static void onClientTargetPayload(EpicFightOnTargetEvent.EpicFightClientTargetEvent event) {
        Player target = event.getPlayer();

        if (target instanceof Player targetPlayer) {
            EFSkillEventDispatcher.SkillDispatcher(
                    targetPlayer,
                    IOnTargetEntityEFSkillEvent.class,
                    (skill, container) -> skill.onClientTargetEntity(event, container)
            );
        }
    }

}
