package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 *
 * This interface is used on any Skill that implements it to have the following Epic Fight Damage
 * Event runners implemented on the implementing class.
 *
 * Events
 * 1. onDealPreDamageEvent
 * 2. onTakePreDamageEvent
 * 3. onDealPostDamageEvent
 * 4. onTakePostDamageEvent
 *
 * */
public interface IOnLivingDamageSkillEvent extends LZMEpicFightSkillEvent {


    /**
     * Implement this and use the LivingDamageEvent.Pre checks to store the input
     * in the skill,
     *
     * @param preEvent within the Skill
     * @param container where the skill resides
     * */
    default void onDealPreDamageEvent(LivingDamageEvent.Pre preEvent, SkillContainer container) {};

    /**
     * Implement this and use the LivingDamageEvent.Pre checks to store the input
     * in the skill,
     *
     * @param preEvent within the Skill
     * @param container where the skill resides
     * */
    default void onTakePreDamageEvent(LivingDamageEvent.Pre preEvent, SkillContainer container) {};

    /**
     * Implement this and use the LivingDamageEvent.Post checks to store the input
     * in the skill,
     *
     * @param postEvent within the Skill
     * @param container where the skill resides
     * */
    default void onDealPostDamageEvent(LivingDamageEvent.Post postEvent, SkillContainer container) {};


    /**
     * Implement this and use the LivingDamageEvent.Post checks to store the input
     * in the skill,
     *
     * @param postEvent within the Skill
     * @param container where the skill resides
     * */
    default void onTakePostDamageEvent(LivingDamageEvent.Post postEvent, SkillContainer container) {};

}
