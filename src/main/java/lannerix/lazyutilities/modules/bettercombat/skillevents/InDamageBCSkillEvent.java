/*
 * Routes the two damage stages to skills, both for the player who takes the damage and for the
 * player who deals it. A single entry point takes a generic event and picks the Pre or Post
 * handler; both handlers run the same three checks in the same order.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.IOnLivingDamageBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InDamageBCSkillEvent {
    /**
     * Any event other than a damage Pre or Post fails both tests and is ignored.
     */
    public static void onSkillDamagePayload(Event event) {
        if (event instanceof LivingDamageEvent.Pre pre) handlePre(pre);
        else if (event instanceof LivingDamageEvent.Post post) handlePost(post);
    }

    private static void handlePre(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();
        DamageSource sourceEvent = event.getSource();
        // The attacker comes from the damage source and may be null; a null fails the pattern
        // match below, so only the taker hook can run.
        Entity source = sourceEvent.getEntity();

        // Taker hooks run first; if a player hurts themselves, that same player then also gets the
        // dealer hooks for the hit.
        if (target instanceof Player playerTarget) BCSkillEventDispatcher.SkillDispatcher(playerTarget, IOnLivingDamageBCSkillEvent.class, (skill, container) -> skill.onTakePreDamageEvent(event, container));
        if (source instanceof Player playerSource) {
            BCSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDamageBCSkillEvent.class, (skill, container) -> skill.onDealPreDamageEvent(event, container));
            // The extra player-damage hook needs the attacker to be the direct entity and the
            // message id to be "player": a melee hit fires both dealer hooks, while an arrow the
            // player shot is itself the direct entity, so only the general one fires.
            if (sourceEvent.getDirectEntity() == playerSource && sourceEvent.getMsgId().equals("player")) BCSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDamageBCSkillEvent.class, (skill, container) -> skill.onDealPrePlayerDamageEvent(event, container));
        }
    }

    /**
     * Mirrors handlePre for the Post stage, with the same order and the same direct-hit rule.
     */
    private static void handlePost(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        DamageSource sourceEvent = event.getSource();
        Entity source = sourceEvent.getEntity();

        if (target instanceof Player playerTarget) BCSkillEventDispatcher.SkillDispatcher(playerTarget, IOnLivingDamageBCSkillEvent.class, (skill, container) -> skill.onTakePostDamageEvent(event, container));
        if (source instanceof Player playerSource) {
            BCSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDamageBCSkillEvent.class, (skill, container) -> skill.onDealPostDamageEvent(event, container));
            if (sourceEvent.getDirectEntity() == playerSource && sourceEvent.getMsgId().equals("player")) BCSkillEventDispatcher.SkillDispatcher(playerSource, IOnLivingDamageBCSkillEvent.class, (skill, container) -> skill.onDealPostPlayerDamageEvent(event, container));
        }
    }
}
