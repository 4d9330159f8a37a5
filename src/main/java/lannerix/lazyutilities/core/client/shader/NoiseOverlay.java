/*
 * Shows a fading, color-tinted noise post effect. The trigger loads the chain through the client's
 * executor and stores a tick countdown, scale and color. Each client tick counts down, recomputes
 * intensity and uploads uniforms, and level rendering applies the chain after weather. The effect
 * is cleared on the tick the countdown reaches zero, and screen render events resize the chain
 * when the window size changes.
 */
package lannerix.lazyutilities.core.client.shader;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.utilities.data.LazyRGB;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

@OnlyIn(Dist.CLIENT)
public class NoiseOverlay {

    private static PostChain noiseChain;
    /**
     * Remaining ticks; the tick handler does nothing while it is zero or below.
     */
    private static int ShaderTime;
    private static float ShaderIntensity, ShaderScale;
    private static LazyRGB ShaderColor;
    public static final ResourceLocation POST_CHAIN_LOCATION =
            ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/noise_overlay.json");

    private static int width, height;
    private static int previousWidth, previousHeight;

    public static void triggerNoiseEffect(int shaderTime, float shaderIntensity, float shaderScale, LazyRGB shaderRGB) {
        clearNoiseOverlay();

        Minecraft mc = Minecraft.getInstance();
        Window window = mc.getWindow();
        mc.execute(() -> {
            try {
                noiseChain = new PostChain(mc.getTextureManager(), mc.getResourceManager(),
                        mc.getMainRenderTarget(), POST_CHAIN_LOCATION);

                width = window.getWidth();
                previousWidth = width;
                height = window.getHeight();
                previousHeight = height;
                noiseChain.resize(width, height);

                // A shaderTime of zero or less leaves the loaded chain rendering with no tick
                // updates or automatic clear until clearNoiseOverlay is called.
                ShaderTime = shaderTime;
                ShaderIntensity = shaderIntensity;
                ShaderScale = shaderScale;
                ShaderColor = shaderRGB;

            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("[Noise Overlay] Failed to load Noise Overlay shader", e);
                clearNoiseOverlay();
            }
        });
    }

    public static void clearNoiseOverlay() {
        if (noiseChain != null) {
            noiseChain.close();
            noiseChain = null;
        }
        ShaderTime = 0;
        ShaderIntensity = 0f;
        // Resetting to black keeps ShaderColor non-null after a clear; ShaderScale is left
        // unchanged.
        ShaderColor = new LazyRGB(0, 0, 0);
    }

    public static void updateUniforms() {
        Minecraft mc = Minecraft.getInstance();
        // Does nothing without a loaded level, since the Time uniform is the level's game time in
        // ticks.
        if (mc.level == null) return;

        if (noiseChain == null) return;

        float time = (float) mc.level.getGameTime();

        for (PostPass pass : noiseChain.passes) {
            EffectInstance effect = pass.getEffect();

            ScreenUtilities.setUniformSafe(effect, "Time", time);
            ScreenUtilities.setUniformSafe(effect, "Intensity", ShaderIntensity);
            ScreenUtilities.setUniformSafe(effect, "Scale", ShaderScale);
            ScreenUtilities.setUniformSafe(effect, "ColorFilter", ShaderColor.asFloatArray());

            // The focal point is fixed at the screen center in UV coordinates.
            ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.5f});
        }
    }

    public static class NoiseTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            if (ShaderTime > 0) {
                ShaderTime--;
                // Intensity is replaced every tick before the upload, so the value passed to
                // triggerNoiseEffect is never sent. With 60 ticks the first upload is 59/40 =
                // 1.475; it reaches 1.0 at 40 ticks left and 0 on the last tick.
                ShaderIntensity = (float) ShaderTime / 40;
                updateUniforms();

                // The last tick uploads intensity 0 and then closes the chain.
                if (ShaderTime <= 0) {
                    clearNoiseOverlay();
                }
            }
        }

        /**
         * Renders the Noise Overlay effect
         */
        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            if (noiseChain == null) return;

            // Runs once per frame at AFTER_WEATHER with depth testing off around the pass; this
            // chain is advanced by game-time partial ticks.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
                RenderSystem.disableDepthTest();
                noiseChain.process(event.getPartialTick().getGameTimeDeltaTicks());
                RenderSystem.enableDepthTest();
            }
        }

        @SubscribeEvent
        public static void onResize(ScreenEvent.Render.Post event) {
            if (noiseChain == null) return;
            Window w = Minecraft.getInstance().getWindow();
            int eventWidth = w.getWidth();
            int eventHeight = w.getHeight();
            // Resizes only when the window size has changed since the last check.
            if (previousHeight != eventHeight || previousWidth != eventWidth) {
                previousHeight = eventHeight;
                previousWidth = eventWidth;
                noiseChain.resize(eventWidth, eventHeight);
            }
        }
    }
}
