/*
 * Routes damage events to the IOnLivingDamageSkillEvent skills of the players on either side of a
 * hit. The entry point takes a plain Event and splits it into a Pre handler and a Post handler.
 * Each handler sends a take callback to a player target and a deal callback to a player attacker.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingDamageSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InDamageSkillEvent extends EFSkillEventDispatcher {

    /**
     * Any event other than LivingDamageEvent.Pre or Post is ignored without dispatch.
     */
    public static void onSkillDamagePayload(Event event) {
        if (event instanceof LivingDamageEvent.Pre pre) {
            handlePre(pre);
        } else if (event instanceof LivingDamageEvent.Post post) {
            handlePost(post);
        }
    }

    private static void handlePre(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();
        // The source entity may be null, as with damage that has no attacking entity. In that case
        // instanceof fails and no deal callback runs.
        Entity source = event.getSource().getEntity();

        if (target instanceof Player playerTarget) {
            SkillDispatcher(playerTarget, IOnLivingDamageSkillEvent.class,
                    (skill, container) -> skill.onTakePreDamageEvent(event, container));
        }
        // This check is independent of the target check, so a player who hurts themselves gets the
        // take callback first and then the deal callback.
        if (source instanceof Player playerSource) {
            SkillDispatcher(playerSource, IOnLivingDamageSkillEvent.class,
                    (skill, container) -> skill.onDealPreDamageEvent(event, container));
        }
    }

    private static void handlePost(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        Entity source = event.getSource().getEntity();

        if (target instanceof Player playerTarget) {
            SkillDispatcher(playerTarget, IOnLivingDamageSkillEvent.class,
                    (skill, container) -> skill.onTakePostDamageEvent(event, container));
        }
        if (source instanceof Player playerSource) {
            SkillDispatcher(playerSource, IOnLivingDamageSkillEvent.class,
                    (skill, container) -> skill.onDealPostDamageEvent(event, container));
        }
    }
}
