// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** The animator of an entity on the logical server. */
public class ServerAnimator extends Animator {
    public ServerAnimator(LivingEntityPatch<?> entitypatch) {
        super(entitypatch);
    }
}
