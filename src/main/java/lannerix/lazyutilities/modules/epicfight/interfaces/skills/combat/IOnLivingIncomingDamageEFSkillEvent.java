/*
 * Adds three no-op hooks to LZMEpicFightSkillEvent that take NeoForge's LivingIncomingDamageEvent,
 * fired as an entity is about to be hurt. They are split into player-dealt, dealt and taken
 * variants, each with the SkillContainer.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingIncomingDamageEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onLivingIncomingPlayerDealtDamageEvent(LivingIncomingDamageEvent livingIncomingDamageEvent, SkillContainer executer) {}

    default void onLivingIncomingDealtDamageEvent(LivingIncomingDamageEvent livingIncomingDamageEvent, SkillContainer executer) {}

    default void onLivingIncomingTakeDamageEvent(LivingIncomingDamageEvent livingIncomingDamageEvent, SkillContainer executer) {}
}
