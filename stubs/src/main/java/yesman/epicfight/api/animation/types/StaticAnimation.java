// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** An animation loaded from a file; the animator calls {@link #begin} when it starts playing. */
public class StaticAnimation extends DynamicAnimation {
    public StaticAnimation(float totalTime, boolean repeat) {
        super(totalTime, repeat);
    }

    /** Called once when an entity starts playing this animation. */
    public void begin(LivingEntityPatch<?> entitypatch) {
    }
}
