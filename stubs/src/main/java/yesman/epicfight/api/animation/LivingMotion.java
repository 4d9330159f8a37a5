// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation;

/** What a living entity is doing, which picks its looping animation. */
public interface LivingMotion {
}
