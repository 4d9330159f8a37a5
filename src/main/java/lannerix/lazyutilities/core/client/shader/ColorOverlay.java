/*
 * Drives a timed full-screen color post-processing effect on the client. A trigger call loads the
 * post chain and sets the in, hold and out durations. The client tick then advances a phase
 * machine and pushes color, strength and progress uniforms, and level rendering applies the chain
 * after weather. All state is static, so only one overlay runs at a time and each new trigger
 * tears down the previous one.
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
import lannerix.lazyutilities.core.utilities.data.LazyRGB;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

@OnlyIn(Dist.CLIENT)
public class ColorOverlay {

    /**
     * Non-null only while an overlay is active; the render and resize handlers skip their work
     * when it is null.
     */
    private static PostChain colorChain;
    private static LazyRGB shaderColor;
    private static float  shaderStrength;
    /**
     * Durations and the elapsed counter are counted in client ticks; phaseElapsed restarts at zero
     * on each phase change.
     */
    private static int inTime, holdTime, outTime, phaseElapsed;
    private static ShaderPhase currentPhase = ShaderPhase.IDLE;

    private static final ResourceLocation POST_CHAIN_LOCATION =
            ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/color_overlay.json");

    private static int width, height;
    private static int previousWidth, previousHeight;

    public static void triggerColorOverlayEffect(int _in, int _hold, int _out, float strength, LazyRGB color) {
        // Closes any running chain first so its resources are released before a new one replaces
        // it.
        clearColorOverlay();

        Minecraft mc = Minecraft.getInstance();
        Window window = mc.getWindow();

        try {
            colorChain = new PostChain(mc.getTextureManager(), mc.getResourceManager(),
                    mc.getMainRenderTarget(), POST_CHAIN_LOCATION);

            width = window.getWidth();
            previousWidth = width;
            height = window.getHeight();
            previousHeight = height;

            colorChain.resize(width, height);

            inTime = Math.max(0, _in);
            holdTime = Math.max(0, _hold);
            outTime = Math.max(0, _out);
            shaderStrength = Mth.clamp(strength, 0f, 1f);
            shaderColor = color;
            phaseElapsed = 0;
            // The first phase is the first one with a nonzero length; if all three are zero it
            // starts in OUT, and the first tick clears it because phaseElapsed 1 is already past
            // outTime 0.
            currentPhase = inTime > 0 ? ShaderPhase.IN :
                    (holdTime > 0 ? ShaderPhase.HOLD : ShaderPhase.OUT);

        } catch (Exception e) {
            LazyUtilitiesMod.LOGGER.error("[Color Overlay] Failed to initiate ColorOverlay", e);
            // A failed load leaves the class IDLE with no chain, so the handlers do nothing.
            clearColorOverlay();
        }
    }

    /**
     * Has no effect when IDLE or already fading out; the fade restarts from full progress
     * regardless of how far IN had got.
     */
    public static void forceStartOutPhase() {
        if (currentPhase == ShaderPhase.IN || currentPhase == ShaderPhase.HOLD) {
            currentPhase = ShaderPhase.OUT;
            phaseElapsed = 0;
        }
    }

    public static void updateShaderRGB(LazyRGB tickColor) {
        if (colorChain != null) shaderColor = tickColor;
    }

    public static void clearColorOverlay() {
        if (colorChain != null) {
            colorChain.close();
            colorChain = null;
        }
        currentPhase = ShaderPhase.IDLE;
        inTime = holdTime = outTime = phaseElapsed = 0;
        shaderStrength = 0f;
    }

    private static void updateUniforms() {
        if (currentPhase == ShaderPhase.IDLE || colorChain == null) return;

        // The counter rises before progress is computed. With in 10, hold 20 and out 10, the IN
        // ticks send 0.1 through 1.0 and HOLD sends 1.0 for 20 ticks. OUT then sends 0.9 down to
        // 0.1, and the tenth OUT tick clears the overlay without an upload.
        phaseElapsed++;

        float progress;
        switch (currentPhase) {
            case IN -> {
                progress = inTime == 0 ? 1f : (float) phaseElapsed / inTime;
                if (phaseElapsed >= inTime) {
                    currentPhase = holdTime > 0 ? ShaderPhase.HOLD : ShaderPhase.OUT;
                    phaseElapsed = 0;
                }
            }
            case HOLD -> {
                progress = 1f;
                // A hold of Integer.MAX_VALUE never ends on its own and waits for
                // forceStartOutPhase or a clear.
                if (holdTime != Integer.MAX_VALUE && phaseElapsed >= holdTime) {
                    currentPhase = ShaderPhase.OUT;
                    phaseElapsed = 0;
                }
            }
            case OUT -> {
                progress = outTime == 0 ? 0f : 1f - ((float) phaseElapsed / outTime);
                if (phaseElapsed >= outTime) {
                    clearColorOverlay();
                    return;
                }
            }
            default -> progress = 0f;
        }

        for (PostPass pass : colorChain.passes) {
            EffectInstance effect = pass.getEffect();
            ScreenUtilities.setUniformSafe(effect, "ColorFilter", shaderColor.asFloatArray());
            ScreenUtilities.setUniformSafe(effect, "Intensity", shaderStrength);
            ScreenUtilities.setUniformSafe(effect, "Progress", progress);
        }
    }


    public static class ColorTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {

            if (currentPhase != ShaderPhase.IDLE) {
                updateUniforms();
            }
        }

        /**
         * Renders the color overlay effect
         */
        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            if (colorChain == null) return;

            // The chain runs once per frame at AFTER_WEATHER with depth testing off, and depth
            // testing is switched back on afterwards.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
                RenderSystem.disableDepthTest();
                colorChain.process(event.getPartialTick().getRealtimeDeltaTicks());
                RenderSystem.enableDepthTest();
            }
        }

        @SubscribeEvent
        public static void onResize(ScreenEvent.Render.Post event) {
            if (colorChain == null) return;
            Window w = Minecraft.getInstance().getWindow();
            int eventWidth = w.getWidth();
            int eventHeight = w.getHeight();
            // Resizes only when the window size differs from the last size seen.
            if (previousHeight != eventHeight || previousWidth != eventWidth) {
                previousHeight = eventHeight;
                previousWidth = eventWidth;
                colorChain.resize(eventWidth, eventHeight);
            }
        }
    }
}
