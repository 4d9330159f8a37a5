/*
 * Wraps StaticAnimation.begin so that AnimationRenderContext holds the entity patch passed to
 * begin while begin runs. The context is set at the head of the method and cleared when it
 * returns.
 */
package lannerix.lazyutilities.modules.epicfight.mixins.client;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.lazyutilities.modules.epicfight.capability.AnimationRenderContext;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mixin(StaticAnimation.class)
public class StaticAnimationMixinClient {
    @Inject(method = "begin", at = @At("HEAD"), remap = false)
    private void captureAnimationContext(LivingEntityPatch<?> entityPatch, CallbackInfo ci) {
        AnimationRenderContext.setCurrentEntityPatch(entityPatch);
    }

    /**
     * RETURN injections run only at return instructions, so if begin throws, the context is left
     * set until a later begin clears it.
     */
    @Inject(method = "begin", at = @At("RETURN"), remap = false)
    private void releaseAnimationContext(LivingEntityPatch<?> entityPatch, CallbackInfo ci) {
        AnimationRenderContext.clear();
    }
}
