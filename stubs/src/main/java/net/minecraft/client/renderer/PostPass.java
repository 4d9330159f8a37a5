// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

/** One pass of a post chain: a shader program drawn from one target into another. */
public class PostPass {
    private final EffectInstance effect;
    public final RenderTarget inTarget;
    public final RenderTarget outTarget;

    public PostPass(EffectInstance effect, RenderTarget inTarget, RenderTarget outTarget) {
        this.effect = effect;
        this.inTarget = inTarget;
        this.outTarget = outTarget;
    }

    public String getName() {
        return effect.getName();
    }

    public EffectInstance getEffect() {
        return effect;
    }

    public void close() {
        effect.close();
    }
}
