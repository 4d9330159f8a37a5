/*
 * Forwards each incoming-damage event to the Epic Fight skills of the players involved, through
 * the shared dispatcher. A player on the receiving end gets the take-damage callback first. A
 * player behind the damage then gets the dealt-damage callback, and a further callback when they
 * struck directly. A player who damages themselves receives every applicable callback, in that
 * order.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingIncomingDamageEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InIncomingDamageEFSkillEvent {

    public static void onSkillIncomingDamagePayload(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource sourceEvent = event.getSource();
        // Null when the damage has no causing entity, as with environmental damage; the instanceof
        // check below then fails and no source callbacks run.
        Entity source = sourceEvent.getEntity();

        // Dispatch for target
        if (target instanceof Player playerTarget){
            EFSkillEventDispatcher.SkillDispatcher(
                    playerTarget,
                    IOnLivingIncomingDamageEFSkillEvent.class,
                    (skill, container) -> skill.onLivingIncomingTakeDamageEvent(event, container)
            );
        }

        // Dispatch for source
        if (source instanceof Player playerSource) {
            EFSkillEventDispatcher.SkillDispatcher(
                    playerSource,
                    IOnLivingIncomingDamageEFSkillEvent.class,
                    (skill, container) -> skill.onLivingIncomingDealtDamageEvent(event, container)
            );

            // Narrows to direct hits: the direct entity must be this same player (a projectile the
            // player fired would be the direct entity instead), and the source's message id must
            // be "player".
            if (sourceEvent.getDirectEntity() == playerSource && sourceEvent.getMsgId().equals("player")){
                EFSkillEventDispatcher.SkillDispatcher(
                        playerSource,
                        IOnLivingIncomingDamageEFSkillEvent.class,
                        (skill, container) -> skill.onLivingIncomingPlayerDealtDamageEvent(event, container)
                );
            }
        }
    }

}
