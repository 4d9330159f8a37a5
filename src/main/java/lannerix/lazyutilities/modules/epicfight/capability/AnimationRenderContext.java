/*
 * Keeps one Epic Fight living-entity patch per thread, so later code on the same thread can fetch
 * the patch set earlier without passing it along.
 */
package lannerix.lazyutilities.modules.epicfight.capability;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class AnimationRenderContext {
    private static final ThreadLocal<LivingEntityPatch<?>> CURRENT_ANIMATION_CONTEXT = new ThreadLocal<>();

    public static void setCurrentEntityPatch(LivingEntityPatch<?> entityPatch) {
        CURRENT_ANIMATION_CONTEXT.set(entityPatch);
    }

    public static LivingEntityPatch<?> getCurrentEntityPatch() {
        return CURRENT_ANIMATION_CONTEXT.get();
    }

    /**
     * After this, getCurrentEntityPatch returns null on this thread until setCurrentEntityPatch is
     * called again.
     */
    public static void clear() {
        CURRENT_ANIMATION_CONTEXT.remove();
    }
}
