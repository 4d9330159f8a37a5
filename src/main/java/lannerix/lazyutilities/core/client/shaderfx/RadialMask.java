/*
 * Applies a radial mask post effect from radial_mask.json until it is cleared or replaced. A
 * trigger installs the chain on the client thread. Each client tick, while the chain is held,
 * writes fixed mask uniforms to the matching pass of the renderer's current chain. The render
 * handler processes the chain once per frame after weather and forgets it when a different effect
 * is current; existRadialMusk reports whether it is still held.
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

public class RadialMask {

    private static PostChain radialMuskBlurChain;

    public static boolean existRadialMusk() {
        return radialMuskBlurChain != null;
    }

    private static final ResourceLocation POST_CHAIN_LOCATION = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/radial_mask.json");

    /**
     * The load is handed to the client thread, and the chain is adopted only when the renderer
     * names it radial_mask.json. Errors go to the log and leave the field unchanged.
     */
    public static void triggerRadialMuskEffect() {
        Minecraft mc = Minecraft.getInstance();
        mc.execute(() -> {
            try {
                mc.gameRenderer.loadEffect(POST_CHAIN_LOCATION);

                PostChain actuallyEffect = mc.gameRenderer.currentEffect();
                if (actuallyEffect != null &&
                        actuallyEffect.getName().equals("lazy_utilities:shaders/post/radial_mask.json")) {
                    radialMuskBlurChain = actuallyEffect;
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

        for (PostPass pass : chain.passes) {
            EffectInstance effect = pass.getEffect();

            // The pass name uses the radial_fast_blur prefix, and the renderer's current chain is
            // read here. A chain from either file gets these values if it contains a pass with
            // this name.
            if (pass.getName().equals("lazy_utilities:radial_fast_blur/radial_mask")) {
                ScreenUtilities.setUniformSafe(effect, "Radius", 0.5f);
                ScreenUtilities.setUniformSafe(effect, "Feather", 0.12f);
                ScreenUtilities.setUniformSafe(effect, "AmbientBoost", 0.04f);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.45f});
            }

        }
    }

    /**
     * The effect is shut down only if the renderer still holds this chain; the field is nulled in
     * both cases.
     */
    public static void clearRadialMusk() {
        if (radialMuskBlurChain != null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.gameRenderer.currentEffect() == radialMuskBlurChain) {
                mc.gameRenderer.shutdownEffect();
            }
            radialMuskBlurChain = null;
        }
    }

    // --- EVENTS ---
    public static class RadialMaskTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            if (radialMuskBlurChain != null) updateUniforms();
        }

        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            // The reference is cleared when another effect has replaced this one, so the chain is
            // never processed or shut down afterwards.
            if (radialMuskBlurChain != null && radialMuskBlurChain != Minecraft.getInstance().gameRenderer.currentEffect()) {
                radialMuskBlurChain = null;
            }
            if (radialMuskBlurChain != null && event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {

                // The mask's full-screen passes draw without depth testing, and the test is
                // re-enabled for the rest of rendering.
                RenderSystem.disableDepthTest();
                radialMuskBlurChain.process(event.getPartialTick().getRealtimeDeltaTicks());
                RenderSystem.enableDepthTest();
            }
        }
    }
}
