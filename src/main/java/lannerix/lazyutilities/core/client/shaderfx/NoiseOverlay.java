/*
 * Drives a timed post effect from noise_overlay.json. A trigger installs the chain on the client
 * thread and starts a countdown. Client ticks fade the Intensity uniform and clear the effect when
 * the countdown reaches zero, and the render handler applies the chain once per frame after
 * weather. State is static, and the chain is forgotten as soon as the renderer's current effect is
 * something else.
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

public class NoiseOverlay {

    private static PostChain noiseChain;
    private static int effectTimer;
    private static float currentIntensity;

    public static final ResourceLocation POST_CHAIN_LOCATION = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/noise_overlay.json");

    public static void triggerNoiseEffect(int durationTicks) {
        Minecraft mc = Minecraft.getInstance();
        mc.execute(() -> {
            try {
                mc.gameRenderer.loadEffect(POST_CHAIN_LOCATION);
                // The timer restarts even when the loaded chain's name does not match and
                // noiseChain keeps its old value; an exception from loadEffect skips this step.
                effectTimer = durationTicks;
                currentIntensity = 1.0F;

                PostChain actuallyEffect = mc.gameRenderer.currentEffect();
                if (actuallyEffect != null &&
                        actuallyEffect.getName().equals("lazy_utilities:shaders/post/noise_overlay.json")) {
                    noiseChain = actuallyEffect;
                }
            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("Failed to load impact shader", e);
            }
        });
    }

    /**
     * Shuts down only this class's own chain, so an effect that replaced it is left alone; the
     * timer and intensity always end at zero.
     */
    public static void clearImpactFrame() {
        if (noiseChain != null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.gameRenderer.currentEffect() == noiseChain) {
                mc.gameRenderer.shutdownEffect();
            }
            noiseChain = null;
        }
        effectTimer = 0;
        currentIntensity = 0;
    }

    // --- EVENTS ---
    public static class NoiseTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            if (effectTimer > 0) {
                effectTimer--;
                // The countdown gives a linear fade. A 10-tick trigger reads 1.0 at first, then
                // 9/40 = 0.225 after the first tick, and finally 0 when the effect clears.
                currentIntensity = effectTimer / 40.0f;
                updateUniforms();

                if (effectTimer <= 0) clearImpactFrame();
            }
        }

        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            // Another effect loaded through the renderer replaces this one, so the stale reference
            // is dropped before the chain is drawn.
            if (noiseChain != null && noiseChain != Minecraft.getInstance().gameRenderer.currentEffect()) {
                noiseChain = null;
            }
            if (noiseChain != null && event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {

                // The full-screen passes draw with depth testing off; it is turned back on for the
                // rest of the frame.
                RenderSystem.disableDepthTest();

                noiseChain.process(event.getPartialTick().getRealtimeDeltaTicks());

                RenderSystem.enableDepthTest();
            }
        }
    }
    public static void updateUniforms() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        PostChain chain = mc.gameRenderer.currentEffect();
        if (chain == null) return;

        float time = (float) mc.level.getGameTime();

        // Only passes named exactly like this receive values; Time is the level's game time in
        // ticks.
        for (PostPass pass : chain.passes) {
            if (pass.getName().equals("lazy_utilities:noise/noise_overlay")) {
                EffectInstance effect = pass.getEffect();

                ScreenUtilities.setUniformSafe(effect, "Time", time);
                ScreenUtilities.setUniformSafe(effect, "Intensity", currentIntensity);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.5f});
                ScreenUtilities.setUniformSafe(effect, "Scale", 2.5f);
                ScreenUtilities.setUniformSafe(effect, "ColorFilter", new float[]{1.0f, 1.0f, 1.0f});
            }
        }
    }
}
