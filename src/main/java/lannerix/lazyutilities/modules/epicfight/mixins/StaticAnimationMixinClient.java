package lannerix.lazyutilities.modules.epicfight.mixins;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.lazyutilities.modules.epicfight.capability.AnimationRenderContext;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Mixin to capture EntityPatch context while an animation begins.
 */
@Mixin(StaticAnimation.class)
public class StaticAnimationMixinClient {
    
    /**
     * The patch is captured at HEAD so that code run during begin can read the entity that started
     * the animation.
     */
    @Inject(
        method = "begin",
        at = @At("HEAD"),
        remap = false
    )
    private void captureAnimationContext(LivingEntityPatch<?> entityPatch, CallbackInfo ci) {
        // Set the current EntityPatch context when animation begins
        AnimationRenderContext.setCurrentEntityPatch(entityPatch);
    }
    
    /**
     * The RETURN point is not reached when begin throws, so the context is cleared only after a
     * normal return.
     */
    @Inject(
        method = "begin",
        at = @At("RETURN"),
        remap = false
    )
    private void releaseAnimationContext(LivingEntityPatch<?> entityPatch, CallbackInfo ci) {
        // Clear context once the begin call returns
        AnimationRenderContext.clear();
    }
}
