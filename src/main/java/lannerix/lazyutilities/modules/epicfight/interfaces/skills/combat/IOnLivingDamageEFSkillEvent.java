/*
 * Adds six no-op damage hooks to LZMEpicFightSkillEvent, each given the SkillContainer: three take
 * NeoForge's LivingDamageEvent.Pre, fired before damage is applied, and three take
 * LivingDamageEvent.Post, fired after. Each stage has a player-dealt, a dealt and a taken variant.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

public interface IOnLivingDamageEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onDealPrePlayerDamageEvent(LivingDamageEvent.Pre livingDamageEventPre,
                                            SkillContainer executer) {}

    default void onDealPostPlayerDamageEvent(LivingDamageEvent.Post livingDamageEventPost,
                                             SkillContainer executer) {}

    /**
     * Same Pre event type as the player-dealt hook above, kept as a separate entry point for the
     * general dealt case.
     */
    default void onDealPreDamageEvent(LivingDamageEvent.Pre livingDamageEventPre,
                                             SkillContainer executer) {}

    default void onTakePreDamageEvent(LivingDamageEvent.Pre livingDamageEventPre,
                                             SkillContainer executer) {}
    default void onDealPostDamageEvent(LivingDamageEvent.Post livingDamageEventPost,
                                             SkillContainer executer) {}

    default void onTakePostDamageEvent(LivingDamageEvent.Post livingDamageEventPost,
                                              SkillContainer executer) {}
}
