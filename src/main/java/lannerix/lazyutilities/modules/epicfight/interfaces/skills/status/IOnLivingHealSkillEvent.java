package lannerix.lazyutilities.modules.epicfight.interfaces.skills.status;

import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 *
 *
 * Triggers when a Supported Epic Fight Mob, aka any Living Being with an SkillContainer, is available
 * for having their respected data being altered.
 *
 *
 * */
public interface IOnLivingHealSkillEvent extends LZMEpicFightSkillEvent {


    /**
     * Use this to modify the passed in HealEvent as needed
     *
     * @param event is the {@link LivingHealEvent} passed in
     * @param container is the SkillContainer
     *
     * */
    default void onLivingHealEvent(LivingHealEvent event, SkillContainer container) {};
}
