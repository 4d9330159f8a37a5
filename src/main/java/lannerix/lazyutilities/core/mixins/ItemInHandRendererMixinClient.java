/*
 * Brackets ItemInHandRenderer.renderItem so that the entity whose held item is being drawn is
 * published through RenderEntityContext while the call runs. The HEAD hook stores the entity
 * before any rendering work and the RETURN hook removes it afterwards. Code reached from inside
 * renderItem on the same thread can look the entity up, and later calls on that thread do not see
 * a stale one.
 */
package lannerix.lazyutilities.core.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.lazyutilities.core.listeners.RenderEntityContext;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixinClient {
    /**
     * The parameter list mirrors renderItem's own, which Mixin needs in order to hand the call's
     * arguments to the hook.
     */
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void captureItemEntity(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light, CallbackInfo ci) {
        RenderEntityContext.set(entity);
    }

    @Inject(method = "renderItem", at = @At("RETURN"))
    private void clearItemEntity(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light, CallbackInfo ci) {
        RenderEntityContext.clear();
    }
}
