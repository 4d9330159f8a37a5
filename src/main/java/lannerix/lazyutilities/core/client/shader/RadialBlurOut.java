/*
 * Runs a timed radial blur post effect with the same static-state design as its inward
 * counterpart, loading a different post chain. triggerRadialBlurEffect creates the chain on the
 * client thread and chooses the first phase. The client tick handler advances updateUniforms,
 * which walks IN, HOLD and OUT and writes a Progress value to each pass. The render handler draws
 * the chain once per frame, and the resize handler keeps its targets the size of the window.
 * clearRadialBlur ends the run by closing the chain and setting IDLE.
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
public class RadialBlurOut {

    /**
     * Stays null between runs; both the render and resize handlers return early on null.
     */
    private static PostChain radialBlurChain;
    private static float ShaderStrength;
    /**
     * Times are in client ticks, and phaseElapsed is the tick count inside the current phase,
     * reset to zero at each transition.
     */
    private static int ShaderSample, ShaderInTime, ShaderHoldTime, ShaderOutTime, phaseElapsed;
    private static ShaderPhase currentPhase = ShaderPhase.IDLE;
    private static final ResourceLocation POST_CHAIN_LOCATION = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/radial_blur_out.json");
    /**
     * The previous size is kept so a resize is issued only when the window dimensions actually
     * differ.
     */
    private static int width, height, previousWidth, previousHeight;

    public static void triggerRadialBlurEffect(int inTime, int holdTime, int outTime, float shaderStrength, int shaderSample) {
        // Any earlier run is closed here, so triggering again restarts the effect from the
        // beginning.
        clearRadialBlur();

        Minecraft mc = Minecraft.getInstance();
        Window window = mc.getWindow();
        // Chain creation allocates GPU resources, so it is queued onto the client thread with
        // mc.execute.
        mc.execute(() -> {
            try {
                radialBlurChain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), POST_CHAIN_LOCATION);
                width = window.getWidth();
                previousWidth = width;
                height = window.getHeight();
                previousHeight = height;
                // Sizing the chain now makes its targets match the window before the first frame
                // draws it.
                radialBlurChain.resize(width, height);

                ShaderInTime = Math.max(0, inTime);
                ShaderHoldTime = Math.max(0, holdTime);
                ShaderOutTime = Math.max(0, outTime);
                // Times below zero become 0, strength is held within 0 to 1, and the sample count
                // is stored as given.
                ShaderStrength = Mth.clamp(shaderStrength, 0f, 1f);
                ShaderSample = shaderSample;

                // The first phase with a nonzero length is picked: inTime 0 and holdTime 5 begins
                // in HOLD, and all zeros begins in OUT and clears next tick.
                currentPhase = ShaderInTime > 0 ? ShaderPhase.IN : ShaderHoldTime > 0 ? ShaderPhase.HOLD : ShaderPhase.OUT;
            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("[Radial Blur-Out] Failed to load Radial Blur-Out shader", e);
            }
        });
    }

    /**
     * Calls made in OUT or IDLE do nothing. From IN or HOLD the fade restarts its count, so
     * progress starts near 1.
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

        // Counting before the switch makes the first tick of each phase equal 1, not 0.
        phaseElapsed++;
        float progress = 0f;

        switch (currentPhase) {

            case IN:
                // For inTime 4, progress goes 0.25, 0.5, 0.75, 1.0. The switch happens on the
                // fourth tick, which still sends 1.0.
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
                // For outTime 4, progress goes 0.75, 0.5, 0.25. On the fourth tick the effect
                // clears before uniforms are written, so 0 is never sent.
                progress = ShaderOutTime == 0 ? 0f : 1f - ((float) phaseElapsed / ShaderOutTime);
                if (phaseElapsed >= ShaderOutTime) {
                    clearRadialBlur();
                    return;
                }
            break;
        }

        // Each pass receives identical values, with FocalUV placing the blur centre at the screen
        // midpoint.
        for (PostPass pass : radialBlurChain.passes) {
            EffectInstance effect = pass.getEffect();
            ScreenUtilities.setUniformSafe(effect, "Strength", ShaderStrength);
            ScreenUtilities.setUniformSafe(effect, "Samples", ShaderSample);
            ScreenUtilities.setUniformSafe(effect, "Progress", progress);
            ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{ 0.5f, 0.5f });
        }
    }

    public static class RadialBlurOutTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            if (currentPhase != ShaderPhase.IDLE) updateUniforms();
        }

        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            // Drawing is limited to the AFTER_WEATHER stage, giving one pass over the world per
            // frame.
            if (radialBlurChain == null || event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;

            // Depth test is disabled for the full-screen blit and re-enabled afterwards, so later
            // rendering keeps depth testing.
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
