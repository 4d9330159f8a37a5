package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 *
 * This interface is used on any Skill that implements it to have the following Epic Fight Damage
 * Event runners implemented on the implementing class.
 *
 * Events
 * 1. onLivingIncomingDealtDamageEvent
 * 2. onLivingIncomingTakeDamageEvent
 *
 * */
public interface IOnLivingIncomingDamageSkillEvent extends LZMEpicFightSkillEvent {


    /**
     * Implement this and use the LivingIncomingDamageEvent checks to store the input
     * in the skill,
     *
     * @param incomingDmgEvent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingIncomingDealtDamageEvent(LivingIncomingDamageEvent incomingDmgEvent, SkillContainer container) {};


    /**
     * Implement this and use the LivingIncomingDamageEvent checks to store the input
     * in the skill,
     *
     * @param incomingDmgEvent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingIncomingTakeDamageEvent(LivingIncomingDamageEvent incomingDmgEvent, SkillContainer container) {};

}
