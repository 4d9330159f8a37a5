package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 *
 * This interface is used on any Skill that implements it to have the following Epic Fight
 * Living KnockBack Event runners implemented on the implementing class.
 *
 * Events
 * 1. onLivingKnockBackEvent
 *
 * */
public interface IOnLivingKnockBackSkillEvent extends LZMEpicFightSkillEvent {


    /**
     * Implement this and use the LivingKnockBackEvent checks to store the input
     * in the skill,
     *
     * @param knockBackevent within the Skill
     * @param container where the skill resides
     * */
    default void onLivingKnockBackEvent(LivingKnockBackEvent knockBackevent, SkillContainer container) {};
}
