/*
 * getIdleAnimationTime only returns idleAnimationTime(), so implementers supply just the latter.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces.phases;

public interface IAfkEpicFightState {
    int idleAnimationTime();
    default int getIdleAnimationTime(){
        return idleAnimationTime();
    }
}
