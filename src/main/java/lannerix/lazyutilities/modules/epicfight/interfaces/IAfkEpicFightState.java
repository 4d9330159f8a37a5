/*
 * Exposes an idle animation time; the getter just delegates to idleAnimationTime.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

public interface IAfkEpicFightState {
    int idleAnimationTime();
    default int getIdleAnimationTime() { return this.idleAnimationTime(); }
}
