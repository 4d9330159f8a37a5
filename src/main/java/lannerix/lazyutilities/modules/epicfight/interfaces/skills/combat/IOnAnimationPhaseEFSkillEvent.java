/*
 * Adds four animation-event hooks to LZMEpicFightSkillEvent, each given a
 * PlayerAnimationEvent.AnimationEvent and the SkillContainer: anticipation, attack and recovery,
 * plus one general phase hook. Implementers still supply the caller string and skill
 * ResourceLocation, and the inherited isSameSkill matches only when both are equal.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat;

import lannerix.lazyutilities.modules.epicfight.forgeevents.api.PlayerAnimationEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.skills.LZMEpicFightSkillEvent;

import yesman.epicfight.skill.SkillContainer;

/**
 * <p>Use the default method implementation to avoid style declaration boilerplate</p> <br>*/
public interface IOnAnimationPhaseEFSkillEvent extends LZMEpicFightSkillEvent {
    default void onAnticipationAnimationEvent(PlayerAnimationEvent.AnimationEvent animationEvent, SkillContainer executer) {}

    default void onAttackAnimationEvent(PlayerAnimationEvent.AnimationEvent animationEvent, SkillContainer executer) {}

    default void onRecoveryAnimationEvent(PlayerAnimationEvent.AnimationEvent animationEvent, SkillContainer executer) {}

    default void onAnimationPhaseEvent(PlayerAnimationEvent.AnimationEvent animationEvent, SkillContainer executer) {}
}
