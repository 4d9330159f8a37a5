/*
 * Routes NeoForge living-damage events to player skills that implement
 * IOnLivingDamageEFSkillEvent. onSkillDamagePayload accepts any Event and picks the Pre or Post
 * handler by type. Each handler first notifies the damaged player with a take callback. It then
 * notifies the attributed player with a deal callback, and adds a player-damage callback when that
 * player hit directly.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingDamageEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InDamageEFSkillEvent {

    /**
     * Event types other than Pre and Post fall through with no effect.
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
        DamageSource sourceEvent = event.getSource();
        // May be null, for example for environmental damage, in which case no deal callbacks run.
        Entity source = sourceEvent.getEntity();

        // A player who hurts themselves passes both checks and gets both the take and the deal
        // callbacks.
        if (target instanceof Player playerTarget) {
            EFSkillEventDispatcher.SkillDispatcher(playerTarget, IOnLivingDamageEFSkillEvent.class, (skill, container) -> skill.onTakePreDamageEvent(event, container));
        }

        if (source instanceof Player playerSource) {
            EFSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDamageEFSkillEvent.class, (skill, container) -> skill.onDealPreDamageEvent(event, container));

            // Requires the player to be the direct entity and the damage message id to be
            // "player"; a projectile the player shot is itself the direct entity, so only
            // onDealPreDamageEvent runs.
            if (sourceEvent.getDirectEntity() == playerSource && sourceEvent.getMsgId().equals("player")) {
                EFSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDamageEFSkillEvent.class, (skill, container) -> skill.onDealPrePlayerDamageEvent(event, container));
            }
        }
    }

    private static void handlePost(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        DamageSource sourceEvent = event.getSource();
        Entity source = sourceEvent.getEntity();

        if (target instanceof Player playerTarget) {
            EFSkillEventDispatcher.SkillDispatcher(playerTarget, IOnLivingDamageEFSkillEvent.class, (skill, container) -> skill.onTakePostDamageEvent(event, container));
        }

        if (source instanceof Player playerSource) {
            EFSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDamageEFSkillEvent.class, (skill, container) -> skill.onDealPostDamageEvent(event, container));

            // The same rule as in handlePre, applied after damage.
            if (sourceEvent.getDirectEntity() == playerSource && sourceEvent.getMsgId().equals("player")) {
                EFSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDamageEFSkillEvent.class, (skill, container) -> skill.onDealPostPlayerDamageEvent(event, container));
            }
        }
    }

}
