// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Plays an entity's animations (the client side's; {@link ServerAnimator} is the server's). */
public class Animator {
    protected final LivingEntityPatch<?> entitypatch;
    public final AnimationPlayer animationPlayer = new AnimationPlayer();

    public Animator(LivingEntityPatch<?> entitypatch) {
        this.entitypatch = entitypatch;
    }

    /** The pose of the playing animation, between the last tick and this one. */
    public Pose getPose(float partialTicks) {
        float time = animationPlayer.getPrevElapsedTime()
                + (animationPlayer.getElapsedTime() - animationPlayer.getPrevElapsedTime()) * partialTicks;
        return animationPlayer.getAnimation().get().getPoseByTime(entitypatch, time, partialTicks);
    }

    public void tick() {
        animationPlayer.tick();
    }
}
