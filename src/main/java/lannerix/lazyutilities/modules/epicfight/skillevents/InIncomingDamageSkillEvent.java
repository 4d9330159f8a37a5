/*
 * Relays an incoming damage event to IOnLivingIncomingDamageSkillEvent skills on both sides of the
 * hit. A Player target gets the take callback, and a Player attacker, read from the damage source,
 * gets the dealt callback.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnLivingIncomingDamageSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InIncomingDamageSkillEvent extends EFSkillEventDispatcher {


    public static void onSkillIncomingDamagePayload(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // A source without an entity yields null, which fails instanceof, so only the target side
        // can fire.
        Entity source = event.getSource().getEntity();
        if (target instanceof Player playerTarget) {
            SkillDispatcher(playerTarget, IOnLivingIncomingDamageSkillEvent.class, (skill, container) -> skill.onLivingIncomingTakeDamageEvent(event, container));
        }
        if (source instanceof Player playerSource) {
            SkillDispatcher(playerSource, IOnLivingIncomingDamageSkillEvent.class, (skill, container) -> skill.onLivingIncomingDealtDamageEvent(event, container));
        }
    }
}
