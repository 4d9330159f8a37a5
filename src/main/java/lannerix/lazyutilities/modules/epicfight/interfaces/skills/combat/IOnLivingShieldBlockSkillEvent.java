package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 *
 * This interface is used on any Skill that implements it to have the following Epic Fight
 * LivingShieldBlock Event runners implemented on the implementing class.
 *
 * Events
 * 1. onLivingShieldBlockedEvent
 * 2. onLivingShieldBlockEvent
 *
 * */
public interface IOnLivingShieldBlockSkillEvent extends LZMEpicFightSkillEvent {

    /**
     * Implement this and use the LivingShieldBlockEvent checks to store the input
     * in the skill,
     *
     * @param shieldBlockEvent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingShieldBlockedEvent(LivingShieldBlockEvent shieldBlockEvent, SkillContainer container) {};

    /**
     * Implement this and use the LivingShieldBlockEvent checks to store the input
     * in the skill,
     *
     * @param shieldBlockEvent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingShieldBlockEvent(LivingShieldBlockEvent shieldBlockEvent, SkillContainer container) {};
}
