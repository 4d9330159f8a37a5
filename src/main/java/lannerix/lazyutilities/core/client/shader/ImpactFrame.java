/*
 * Runs a one-shot impact-frame post effect; triggering it also starts a radial blur and loads the
 * impact chain through the client's executor with in, hold and out tick counts. Each client tick
 * first samples the main render target to derive a grayscale cap and a smoothed brightness
 * threshold. It then pushes those values, the phase progress and a brief invert flag to every
 * pass, and clears the chain once the total time has elapsed. Level rendering applies the chain
 * after weather.
 */
package lannerix.lazyutilities.core.client.shader;

import com.mojang.blaze3d.pipeline.RenderTarget;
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

import org.lwjgl.opengl.GL11;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.utilities.screen.ScreenUtilities;

@OnlyIn(Dist.CLIENT)
public class ImpactFrame {

    private static PostChain impactChain;

    /**
     * Tick counts; ShaderTime is the sum of the three phases and elapsed counts up from zero
     * toward it.
     */
    private static int
            ShaderInTime,
            ShaderHoldTime,
            ShaderOutTime,
            ShaderTime,
            elapsed;
    private static float
            ShaderIntensity = 1f,
            ShaderSpeed = 1f,
            ShaderCappedGray = 1f;

    private static final ResourceLocation POST_CHAIN_LOCATION =
            ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/impact_frame.json");

    private static int width, height;
    private static int previousWidth, previousHeight;

    public static void triggerImpactFrameEffect(int inTime, int holdTime, int outTime,
                                                float shaderIntensity, float shaderSpeed) {
        // The blur is started with fixed values 0.15f and 10 and the same three durations, so both
        // effects share timing.
        RadialBlurIn.triggerRadialBlurEffect(inTime, holdTime, outTime, 0.15f, 10);
        clearImpactFrame();

        Minecraft mc = Minecraft.getInstance();
        Window window = mc.getWindow();
        // Chain creation and the timing fields are set inside mc.execute, so they are applied on
        // the client thread.
        mc.execute(() -> {
            try {
                impactChain = new PostChain(mc.getTextureManager(), mc.getResourceManager(),
                        mc.getMainRenderTarget(), POST_CHAIN_LOCATION);

                width = window.getWidth();
                previousWidth = width;
                height = window.getHeight();
                previousHeight = height;
                impactChain.resize(width, height);
                ShaderInTime = Math.max(0, inTime);
                ShaderHoldTime = Math.max(0, holdTime);
                ShaderOutTime = Math.max(0, outTime);
                ShaderTime = ShaderInTime + ShaderHoldTime + ShaderOutTime;
                elapsed = 0;

                ShaderIntensity = shaderIntensity;
                ShaderSpeed = shaderSpeed;
            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("[Impact Frame] Failed to load Impact Frame shader", e);
                clearImpactFrame();
            }
        });
    }

    public static void updateUniforms() {
        if (impactChain == null) return;

        float progress;

        //Updates Shader Effect
        if (elapsed < ShaderInTime) {
            progress = (float)elapsed / ShaderInTime;
        } else if (elapsed < ShaderInTime + ShaderHoldTime) {
            progress = 1.0f;
        } else {
            float t = (float)(elapsed - (ShaderInTime + ShaderHoldTime));
            progress = 1.0f - t / ShaderOutTime;
        }

        float time = progress;

        // With a total of 20 these are ticks 10 and 15, so InvertFactor is 1 on exactly those two
        // ticks and 0 otherwise.
        int point50 = Math.round(ShaderTime * 0.5F);
        int point75 = Math.round(ShaderTime * 0.75F);

        boolean shaderIsInverted = point50 == elapsed || point75 == elapsed;

        //Throws shader uniform values
        for (PostPass pass : impactChain.passes) {
            EffectInstance effect = pass.getEffect();
            ScreenUtilities.setUniformSafe(effect, "Time", time);
            ScreenUtilities.setUniformSafe(effect, "Intensity", ShaderIntensity);
            ScreenUtilities.setUniformSafe(effect, "Speed", ShaderSpeed);
            ScreenUtilities.setUniformSafe(effect, "ImpactThreshold", ShaderImpactThreshold);
            ScreenUtilities.setUniformSafe(effect, "ImpactThresholdLerp", 0.05f);
            ScreenUtilities.setUniformSafe(effect, "InvertFactor", shaderIsInverted ? 1f : 0f);
            ScreenUtilities.setUniformSafe(effect, "CappedGrayscale", ShaderCappedGray);
        }
        // elapsed rises after the upload, so the final tick sent is ShaderTime minus one and the
        // chain is closed on that same tick.
        elapsed++;
        if (elapsed >= ShaderTime) {
            clearImpactFrame();
        }
    }

    public static void clearImpactFrame() {
        if (impactChain != null) {
            impactChain.close();
            impactChain = null;
        }
        // Intensity, speed and the threshold smoothing state survive a clear; the grayscale cap is
        // reset but recomputed before each upload.
        ShaderTime = 0;
        ShaderOutTime = 0;
        ShaderHoldTime = 0;
        ShaderInTime = 0;
        elapsed = 0;
        ShaderCappedGray = 0;
    }

    /**
     * Reads one RGB float pixel at each point of a 3 by 3 grid placed at a quarter, half and three
     * quarters of the main render target's width and height.
     */
    private static void updateCappedGrayscale() {
        Minecraft mc = Minecraft.getInstance();
        RenderTarget target = mc.getMainRenderTarget();
        target.bindRead();

        int w = target.width;
        int h = target.height;
        int px = w / 4;
        int py = h / 4;

        int[] points = {
                px, py, px * 2, py, px * 3, py,
                px, py * 2, px * 2, py * 2, px * 3, py * 2,
                px, py * 3, px * 2, py * 3, px * 3, py * 3
        };

        float[] pixel = new float[3];
        float maxG = 0f;

        for (int i = 0; i < points.length; i += 2) {
            GL11.glReadPixels(points[i], points[i + 1], 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, pixel);
            float g = Math.max(pixel[0], Math.max(pixel[1], pixel[2]));
            if (g > maxG) maxG = g;
        }

        // The cap is the brightest single channel seen across the nine samples, kept at least
        // 0.01.
        ShaderCappedGray = Math.max(0.01f, maxG);

        float avgBrightness = 0f;
        int samples = 0;

        for (int i = 0; i < points.length; i += 2) {
            GL11.glReadPixels(points[i], points[i + 1], 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, pixel);
            // Luminance uses the BT.601 weights.
            float luminance = 0.299f * pixel[0] + 0.587f * pixel[1] + 0.114f * pixel[2];
            avgBrightness += luminance;
            samples++;
        }

        avgBrightness /= samples;
        float brightnessFactor = avgBrightness;

        // Raising to 0.7 lifts darker averages, then a piecewise linear map turns the result into
        // a threshold from 0.2 to 0.7 with no jumps at segment edges. For example, an average of
        // 0.25 gives about 0.379, which maps to about 0.359.
        brightnessFactor = (float)Math.pow(brightnessFactor, 0.7);

        if (brightnessFactor < 0.1f) {
            ShaderImpactThreshold = 0.2f;
        } else if (brightnessFactor < 0.3f) {
            ShaderImpactThreshold = 0.2f + (brightnessFactor - 0.1f) * 0.5f;
        } else if (brightnessFactor < 0.7f) {
            ShaderImpactThreshold = 0.3f + (brightnessFactor - 0.3f) * 0.75f;
        } else if (brightnessFactor < 0.9f) {
            ShaderImpactThreshold = 0.6f + (brightnessFactor - 0.7f) * 0.5f;
        } else {
            ShaderImpactThreshold = 0.7f;
        }
        // The new value moves only 30 percent of the way from the previous threshold, so from 0.4
        // a target of 0.359 becomes about 0.388.
        ShaderImpactThreshold = Mth.lerp(0.3f, lastThreshold, ShaderImpactThreshold);
        lastThreshold = ShaderImpactThreshold;
    }

    /**
     * Both start at 0.4 and are never reset by clearImpactFrame, so smoothing carries over from
     * one impact to the next.
     */
    private static float lastThreshold = 0.4f;
    private static float ShaderImpactThreshold = 0.4f;

    public static class ImpactFrameTickEvents {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // Sampling comes before the upload so the uniforms use this tick's grayscale cap and
            // threshold.
            if (impactChain != null) {
                updateCappedGrayscale();
                updateUniforms();
            }
        }

        /**
         * Renders the ImpactFrame effect
         */
        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            if (impactChain == null) return;

            // Applied once per frame at AFTER_WEATHER with depth testing disabled around the pass
            // and re-enabled after.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
                RenderSystem.disableDepthTest();
                impactChain.process(event.getPartialTick().getRealtimeDeltaTicks());
                RenderSystem.enableDepthTest();
            }
        }

        @SubscribeEvent
        public static void onResize(ScreenEvent.Render.Post event) {
            if (impactChain == null) return;
            Window w = Minecraft.getInstance().getWindow();
            int eventWidth = w.getWidth();
            int eventHeight = w.getHeight();
            // Only an actual window-size change since the last check triggers a chain resize.
            if (previousHeight != eventHeight || previousWidth != eventWidth) {
                previousHeight = eventHeight;
                previousWidth = eventWidth;
                impactChain.resize(eventWidth, eventHeight);
            }
        }
    }
}
