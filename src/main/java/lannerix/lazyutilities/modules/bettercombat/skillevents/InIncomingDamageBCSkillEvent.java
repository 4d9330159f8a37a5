/*
 * Sends an incoming-damage event to skills of the player being hit and of the player dealing it,
 * with the same taker-then-dealer order and direct-hit rule as InDamageBCSkillEvent.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.IOnLivingIncomingDamageBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InIncomingDamageBCSkillEvent {
    public static void onSkillIncomingDamagePayload(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource sourceEvent = event.getSource();
        // The attacker may be null for damage without a source entity; that skips only the dealer
        // hooks below.
        Entity source = sourceEvent.getEntity();

        // A player hurting themselves gets the taker hook first and then the dealer hooks for the
        // same event.
        if (target instanceof Player playerTarget) BCSkillEventDispatcher.SkillDispatcher(playerTarget, IOnLivingIncomingDamageBCSkillEvent.class,(skill,container) -> skill.onLivingIncomingTakeDamageEvent(event, container));
        if (source instanceof Player playerSource) {
            BCSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingIncomingDamageBCSkillEvent.class,(skill,container) -> skill.onLivingIncomingDealtDamageEvent(event, container));
            // The player-dealt hook needs the attacker to be the direct entity and the message id
            // to be "player", so a melee strike fires both dealer hooks and a fired projectile
            // only the first.
            if (sourceEvent.getDirectEntity() == playerSource && sourceEvent.getMsgId().equals("player")) BCSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingIncomingDamageBCSkillEvent.class,(skill,container) -> skill.onLivingIncomingPlayerDealtDamageEvent(event, container));
        }
    }
}
