package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.PlayerAnimationEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 * Hooks for the three attack animation phases; every method is a no-op by default, so a skill
 * overrides only the phases it needs.
 */
public interface IOnAnimationPhaseSkillEvent extends LZMEpicFightSkillEvent  {

    /**
     * Called when the Anticipation animation phase event is triggered when using an attack.
     *
     * @param anticipationEvent of the {@link PlayerAnimationEvent.AnimationEvent} triggered
     * @param container for the SkillContainer
     * */
    default void onAnticipationAnimationEvent(PlayerAnimationEvent.AnimationEvent anticipationEvent, SkillContainer container) {};

    /**
     * Called when the Attack animation phase event is triggered when using an attack.
     *
     * @param attackEvent of the {@link PlayerAnimationEvent.AnimationEvent} triggered
     * @param container for the SkillContainer
     * */
    default void onAttackAnimationEvent(PlayerAnimationEvent.AnimationEvent attackEvent, SkillContainer container) {};

    /**
     * Called when the Recovery animation phase event is triggered when using an attack.
     *
     * @param recoveryEvent of the {@link PlayerAnimationEvent.AnimationEvent} triggered
     * @param container for the SkillContainer
     * */
    default void onRecoveryAnimationEvent(PlayerAnimationEvent.AnimationEvent recoveryEvent, SkillContainer container) {};


}
