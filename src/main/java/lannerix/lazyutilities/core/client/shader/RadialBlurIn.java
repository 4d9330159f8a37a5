/*
 * Drives a timed radial blur post-processing effect on the client through static fields, so only
 * one run exists at a time. triggerRadialBlurEffect builds the post chain and picks the first
 * phase. onClientTick then calls updateUniforms once per client tick, which counts ticks through
 * IN, HOLD and OUT and pushes a 0 to 1 Progress value into the passes. onRender draws the chain
 * each frame, and onResize resizes it when the window changes. clearRadialBlur closes the chain
 * and returns to IDLE, which stops both drawing and ticking.
 */
package lannerix.lazyutilities.core.client.shader;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

@OnlyIn(Dist.CLIENT)
public class RadialBlurIn {

    /**
     * Null whenever no effect is loaded; the render and resize handlers check this before touching
     * it.
     */
    private static PostChain radialBlurChain;
    private static float ShaderStrength;
    /**
     * Durations are counted in client ticks, and phaseElapsed counts ticks within the current
     * phase, restarting at zero on each phase change.
     */
    private static int ShaderSample, ShaderInTime, ShaderHoldTime, ShaderOutTime, phaseElapsed;
    private static ShaderPhase currentPhase = ShaderPhase.IDLE;
    private static final ResourceLocation POST_CHAIN_LOCATION = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/radial_blur_in.json");
    /**
     * previousWidth and previousHeight hold the size last passed to resize, so onResize can detect
     * a change.
     */
    private static int width, height, previousWidth, previousHeight;

    public static void triggerRadialBlurEffect(int inTime, int holdTime, int outTime, float shaderStrength, int shaderSample) {
        // Clearing first closes any chain from an earlier trigger, so a new call replaces the
        // running effect instead of stacking on it.
        clearRadialBlur();

        Minecraft mc = Minecraft.getInstance();
        Window window = mc.getWindow();
        // Building a PostChain creates render targets and shaders, so the setup is handed to the
        // client thread through mc.execute.
        mc.execute(() -> {
            try {
                radialBlurChain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
                width = window.getWidth();
                previousWidth = width;
                height = window.getHeight();
                previousHeight = height;
                // The new chain must match the current window size before its first process call.
                radialBlurChain.resize(width, height);

                ShaderInTime = Math.max(0, inTime);
                ShaderHoldTime = Math.max(0, holdTime);
                ShaderOutTime = Math.max(0, outTime);
                // Negative times become 0 and strength is clamped to the range 0 to 1, while the
                // sample count is passed on unchanged.
                ShaderStrength = Mth.clamp(shaderStrength, 0f, 1f);
                ShaderSample = shaderSample;

                // Zero-length phases are skipped: inTime 0 with holdTime 20 starts in HOLD, and
                // all three at zero starts in OUT, which clears on the first tick.
                currentPhase = ShaderInTime > 0 ? ShaderPhase.IN : ShaderHoldTime > 0 ? ShaderPhase.HOLD : ShaderPhase.OUT;
            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("[Radial Blur-In] Failed to load Radial Blur-In shader", e);
                // Returns to IDLE and closes the chain if it was already assigned before the
                // failure.
                clearRadialBlur();
            }
        });
    }

    /**
     * Only IN or HOLD move to OUT. OUT then restarts its own count, so progress jumps to near 1
     * however far IN had got.
     */
    public static void forceStartOutPhase() {
        if (currentPhase == ShaderPhase.IN || currentPhase == ShaderPhase.HOLD) {
            currentPhase = ShaderPhase.OUT;
            phaseElapsed = 0;
        }
    }

    public static void clearRadialBlur() {
        if (radialBlurChain != null) {
            radialBlurChain.close();
            radialBlurChain = null;
        }
        currentPhase = ShaderPhase.IDLE;
        ShaderOutTime = ShaderHoldTime = ShaderInTime = phaseElapsed = 0;
        ShaderStrength = 0f;
    }

    public static void updateUniforms() {
        if (currentPhase == ShaderPhase.IDLE || radialBlurChain == null) return;

        // Incremented before progress is computed, so the first tick of a phase already counts as
        // 1.
        phaseElapsed++;
        float progress = 0f;

        switch (currentPhase) {
            case IN:
                // With inTime 10, ticks 1 to 10 give progress 0.1 to 1.0. On tick 10 the phase
                // switches, but this tick still pushes 1.0.
                progress = ShaderInTime == 0 ? 1f : (float) phaseElapsed / ShaderInTime;
                if (phaseElapsed >= ShaderInTime) {
                    currentPhase = ShaderHoldTime > 0 ? ShaderPhase.HOLD : ShaderPhase.OUT;
                    phaseElapsed = 0;
                }
            break;

            case HOLD:
                progress = 1f;
                // A hold time of Integer.MAX_VALUE holds until forceStartOutPhase() is called
                if (ShaderHoldTime != Integer.MAX_VALUE && phaseElapsed >= ShaderHoldTime) {
                    currentPhase = ShaderPhase.OUT;
                    phaseElapsed = 0;
                }
            break;

            case OUT:
                // With outTime 20, progress falls 0.95, 0.90 and onward. On tick 20 the effect is
                // cleared before any uniform is set, so the last value pushed is 0.05.
                progress = ShaderOutTime == 0 ? 0f : 1f - ((float) phaseElapsed / ShaderOutTime);
                if (phaseElapsed >= ShaderOutTime) {
                    clearRadialBlur();
                    return;
                }
            break;
        }

        // Every pass gets the same values, and FocalUV pins the blur centre to the middle of the
        // screen in UV space.
        for (PostPass pass : radialBlurChain.passes) {
            EffectInstance effect = pass.getEffect();
            ScreenUtilities.setUniformSafe(effect, "Strength", ShaderStrength);
            ScreenUtilities.setUniformSafe(effect, "Samples", ShaderSample);
            ScreenUtilities.setUniformSafe(effect, "Progress", progress);
            ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{ 0.5f, 0.5f });
        }
    }

    public static class RadialBlurInTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            if (currentPhase != ShaderPhase.IDLE) updateUniforms();
        }

        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            // Only the AFTER_WEATHER stage is handled, so the chain is drawn once per frame over
            // the rendered world.
            if (radialBlurChain == null || event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;

            // Depth testing is off for the full-screen passes and turned back on afterwards, so
            // later rendering keeps its depth state.
            RenderSystem.disableDepthTest();
            radialBlurChain.process(event.getPartialTick().getRealtimeDeltaTicks());
            RenderSystem.enableDepthTest();
        }

        @SubscribeEvent
        public static void onResize(ScreenEvent.Render.Post event) {
            if (radialBlurChain == null) return;

            Window w = Minecraft.getInstance().getWindow();
            int eventWidth = w.getWidth(), eventHeight = w.getHeight();
            if (previousHeight != eventHeight || previousWidth != eventWidth) {
                previousHeight = eventHeight;
                previousWidth = eventWidth;
                radialBlurChain.resize(eventWidth, eventHeight);
            }
        }
    }
}
