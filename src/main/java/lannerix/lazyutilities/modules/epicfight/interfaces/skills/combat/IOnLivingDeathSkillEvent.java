package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 *
 * This interface is used on any Skill that implements it to have the following Epic Fight
 * Living Death Event runners implemented on the implementing class.
 *
 * Events
 * 1. onLivingDeathEvent
 * 2. onLivingKillEvent
 *
 * */
public interface IOnLivingDeathSkillEvent extends LZMEpicFightSkillEvent {


    /**
     * Implement this and use the LivingDeathEvent checks to store the input
     * in the skill,
     *
     * @param deathEvent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingDeathEvent(LivingDeathEvent deathEvent, SkillContainer container) {};


    /**
     * Implement this and use the LivingDeathEvent checks to store the input
     * in the skill,
     *
     * @param killEvent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingKillEvent(LivingDeathEvent killEvent, SkillContainer container) {};
}
