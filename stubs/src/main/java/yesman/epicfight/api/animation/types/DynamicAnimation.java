// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** An animation of a given length in seconds, played once or looping. */
public class DynamicAnimation {
    protected final float totalTime;
    protected final boolean repeat;

    public DynamicAnimation(float totalTime, boolean repeat) {
        this.totalTime = totalTime;
        this.repeat = repeat;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public boolean isRepeat() {
        return repeat;
    }

    /** The pose at the given time; the stand-in's animations hold no keyframes, so every joint stays put. */
    public Pose getPoseByTime(LivingEntityPatch<?> entitypatch, float time, float partialTicks) {
        return new Pose();
    }
}
