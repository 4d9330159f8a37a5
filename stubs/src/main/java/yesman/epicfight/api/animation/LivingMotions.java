// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation;

/** Epic Fight's living motions. */
public enum LivingMotions implements LivingMotion {
    IDLE, WALK, RUN, SNEAK, SWIM, FLOAT, FALL, MOUNT, INACTION, DEATH
}
