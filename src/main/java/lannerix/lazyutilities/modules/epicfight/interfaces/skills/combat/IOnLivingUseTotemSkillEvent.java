package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 *
 * This interface is used on any Skill that implements it to have the following Epic Fight LivingUseTotemEvent
 * runners implemented on the implementing class.
 *
 * Events
 * 1. onLivingUseTotemEvent
 * 2. onLivingTriggerTotemEvent
 *
 * */
public interface IOnLivingUseTotemSkillEvent extends LZMEpicFightSkillEvent {


    /**
     * Implement this and use the LivingUseTotemEvent checks to store the input
     * in the skill,
     *
     * @param totemEvent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingUseTotemEvent(LivingUseTotemEvent totemEvent, SkillContainer container) {};


    /**
     * Implement this and use the LivingUseTotemEvent checks to store the input
     * in the skill,
     *
     * @param totemEvent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingTriggerTotemEvent(LivingUseTotemEvent totemEvent, SkillContainer container) {};

}
