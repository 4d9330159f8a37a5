/*
 * Applies a radial blur from radial_blur.json with no time limit. The effect stays until
 * clearRadialBlur runs or another effect replaces it in the renderer. While the chain is held,
 * each client tick re-sends fixed uniforms to the matching pass, and each frame processes the
 * chain once after weather. existRadialBlur turns false once the render handler sees that a
 * different effect is current.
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

public class RadialBlur {

    private static PostChain radialBlurChain;

    public static boolean existRadialBlur() {
        return radialBlurChain != null;
    }

    private static final ResourceLocation POST_CHAIN_LOCATION = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/radial_blur.json");

    public static void triggerRadialBlurEffect() {
        Minecraft mc = Minecraft.getInstance();
        // The load runs on the client thread. The chain is adopted only when the renderer reports
        // it under this exact name, and a load exception is only logged.
        mc.execute(() -> {
            try {
                mc.gameRenderer.loadEffect(POST_CHAIN_LOCATION);

                PostChain actuallyEffect = mc.gameRenderer.currentEffect();
                if (actuallyEffect != null &&
                        actuallyEffect.getName().equals("lazy_utilities:shaders/post/radial_blur.json")) {
                    radialBlurChain = actuallyEffect;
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

        // Every pass's effect is fetched, but only the named blur pass is written; the other
        // passes keep the values from their JSON definition.
        for (PostPass pass : chain.passes) {
            EffectInstance effect = pass.getEffect();
            if (pass.getName().equals("lazy_utilities:radial_fast_blur/radial_blur")) {
                ScreenUtilities.setUniformSafe(effect, "Strength", 0.12f);
                ScreenUtilities.setUniformSafe(effect, "Samples", 12);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.45f});
            }
        }
    }

    /**
     * Shutdown is skipped when the renderer already holds another effect, and the reference is
     * cleared either way.
     */
    public static void clearRadialBlur() {
        if (radialBlurChain != null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.gameRenderer.currentEffect() == radialBlurChain) {
                mc.gameRenderer.shutdownEffect();
            }
            radialBlurChain = null;
        }
    }

    // --- EVENTS ---
    public static class RadialBlurTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            if (radialBlurChain != null) updateUniforms();
        }

        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            // This check also makes existRadialBlur report false after the effect has been
            // replaced.
            if (radialBlurChain != null && radialBlurChain != Minecraft.getInstance().gameRenderer.currentEffect()) {
                radialBlurChain = null;
            }
            if (radialBlurChain != null && event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {

                    // The full-screen blur is drawn with depth testing off, and the test is
                    // restored so later world rendering is unaffected.
                    RenderSystem.disableDepthTest();
                    radialBlurChain.process(event.getPartialTick().getRealtimeDeltaTicks());
                    RenderSystem.enableDepthTest();
            }
        }
    }
}
