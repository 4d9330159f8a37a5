/*
 * Applies the multi-pass post effect from radial_fast_blur.json until it is cleared or replaced. A
 * trigger installs it on the client thread. While the chain is held, each client tick writes fixed
 * uniforms to three named passes of the renderer's current chain. The render handler processes the
 * chain once per frame after weather. It also drops the reference when another effect becomes
 * current, which existRadialFastBlur then reports as false.
 */
package lannerix.lazyutilities.core.client.shaderfx;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

public class RadialFastBlur {

    private static PostChain radialFastBlurChain;

    public static boolean existRadialFastBlur() {
        return radialFastBlurChain != null;
    }

    private static final ResourceLocation POST_CHAIN_LOCATION = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/radial_fast_blur.json");

    /**
     * The chain is adopted only when the renderer reports it under this name. A name mismatch
     * leaves the previous reference, and a load exception is only logged.
     */
    public static void triggerRadialFastBlurEffect() {
        Minecraft mc = Minecraft.getInstance();
        mc.execute(() -> {
            try {
                mc.gameRenderer.loadEffect(POST_CHAIN_LOCATION);

                PostChain actuallyEffect = mc.gameRenderer.currentEffect();
                if (actuallyEffect != null &&
                        actuallyEffect.getName().equals("lazy_utilities:shaders/post/radial_fast_blur.json")) {
                    radialFastBlurChain = actuallyEffect;
                }
            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("Failed to load impact shader", e);
            }
        });
    }

    public static void updateUniforms() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        PostChain chain = mc.gameRenderer.currentEffect();
        if (chain == null) return;

        // Passes are matched by exact name, and unmatched passes keep their JSON defaults. All
        // three targets get the same FocalUV (0.5, 0.45), so changing it in one place alone would
        // move one pass's centre away from the others.
        for (PostPass pass : chain.passes) {
            EffectInstance effect = pass.getEffect();
            if (pass.getName().equals("lazy_utilities:radial_fast_blur/posterize_combine")) {
                ScreenUtilities.setUniformSafe(effect, "GlowIntensity", 0.04f);
                ScreenUtilities.setUniformSafe(effect, "GhostStrength", 0.9f);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.45f});
            }


            if (pass.getName().equals("lazy_utilities:radial_fast_blur/radial_blur")) {
                ScreenUtilities.setUniformSafe(effect, "Strength", 0.12f);
                // The sample count is passed as an int; ScreenUtilities chooses how that overload
                // writes it.
                ScreenUtilities.setUniformSafe(effect, "Samples", 12);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.45f});
            }

            if (pass.getName().equals("lazy_utilities:radial_fast_blur/radial_mask")) {
                ScreenUtilities.setUniformSafe(effect, "Radius", 0.5f);
                ScreenUtilities.setUniformSafe(effect, "Feather", 0.12f);
                ScreenUtilities.setUniformSafe(effect, "AmbientBoost", 0.04f);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.45f});
            }

        }
    }

    /**
     * Only this class's own chain is shut down, so an effect installed after it survives the call.
     */
    public static void clearRadialFastBlur() {
        if (radialFastBlurChain != null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.gameRenderer.currentEffect() == radialFastBlurChain) {
                mc.gameRenderer.shutdownEffect();
            }
            radialFastBlurChain = null;
        }
    }

    // --- EVENTS ---
    public static class RadialFastBlurTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            if (radialFastBlurChain != null) updateUniforms();
        }

        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            // A replaced chain is forgotten here, before any processing, so it is never drawn
            // after losing the renderer slot.
            if (radialFastBlurChain != null && radialFastBlurChain != Minecraft.getInstance().gameRenderer.currentEffect()) {
                radialFastBlurChain = null;
            }
            if (radialFastBlurChain != null && event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {

                    // Depth testing is disabled only for the duration of the chain's passes, then
                    // re-enabled.
                    RenderSystem.disableDepthTest();
                    radialFastBlurChain.process(event.getPartialTick().getRealtimeDeltaTicks());
                    RenderSystem.enableDepthTest();
            }
        }
    }
}
