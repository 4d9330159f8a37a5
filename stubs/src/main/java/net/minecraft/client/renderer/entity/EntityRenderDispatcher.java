// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

/** Draws entities with their renderers; draws nothing. */
public class EntityRenderDispatcher {
    private boolean renderShadow = true;
    private int renderCount;

    public void setRenderShadow(boolean renderShadow) {
        this.renderShadow = renderShadow;
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        renderCount++;
    }

    /** How many times {@link #render} ran. */
    public int getRenderCount() {
        return renderCount;
    }
}
