/*
 * Runs a timed full-screen post effect loaded from impact_frame.json. The trigger installs the
 * chain as the renderer's current effect on the client thread and starts a tick countdown. Each
 * client tick lowers the countdown, turns it into an intensity and pushes uniforms, then clears
 * the effect at zero. The render handler draws the chain once per frame and forgets it once
 * another effect takes the renderer's single slot.
 */
package lannerix.lazyutilities.core.client.shaderfx;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import lannerix.lazyutilities.core.LazyUtilitiesMod;

public class ImpactFrame {

    /**
     * Non-null only while this chain is one this class adopted; identity is checked against
     * currentEffect before any shutdown.
     */
    public static PostChain impactChain;
    public static int effectTimer;
    public static float currentIntensity;

    public static final ResourceLocation POST_CHAIN_LOCATION = ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/impact_frame.json");

    /**
     * Runs on the client thread through execute. If loadEffect throws, the timer is left unchanged
     * and the error is logged. If the loaded chain has another name, it is not adopted, but the
     * timer and intensity are already reset.
     */
    public static void triggerImpactEffect(int durationTicks) {
        Minecraft mc = Minecraft.getInstance();
        mc.execute(() -> {
            try {
                mc.gameRenderer.loadEffect(POST_CHAIN_LOCATION);
                effectTimer = durationTicks;
                currentIntensity = 1.0F;

                PostChain actuallyEffect = mc.gameRenderer.currentEffect();
                if (actuallyEffect != null &&
                        actuallyEffect.getName().equals("lazy_utilities:shaders/post/impact_frame.json")) {
                    impactChain = actuallyEffect;
                }
            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("Failed to load impact shader", e);
            }
        });
    }

    /**
     * The renderer's effect is shut down only if it is still this chain, so an effect installed
     * later keeps running; the timer and intensity are zeroed in every case.
     */
    public static void clearImpactFrame() {
        if (impactChain != null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.gameRenderer.currentEffect() == impactChain) {
                mc.gameRenderer.shutdownEffect();
            }
            impactChain = null;
        }
        effectTimer = 0;
        currentIntensity = 0;
    }

    // --- EVENTS ---
    public static class ShaderTickEvent {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            if (effectTimer > 0) {
                effectTimer--;
                // Intensity falls by 1/40 per tick. With 20 ticks left it is 0.5, and on the last
                // tick it is 0 just before the clear. A 60-tick duration starts at 59/40, about
                // 1.475.
                currentIntensity = effectTimer / 40.0f;
                updateUniforms();

                if (effectTimer <= 0) clearImpactFrame();
            }
        }

        @SubscribeEvent
        public static void onRender(RenderLevelStageEvent event) {
            // Dropping a replaced chain keeps this class from processing or shutting down a chain
            // the renderer no longer holds.
            if (impactChain != null && impactChain != Minecraft.getInstance().gameRenderer.currentEffect()) {
                impactChain = null;
            }
            if (impactChain != null && event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {

                // Depth testing is off while the full-screen passes draw and is restored
                // afterwards; the stage check limits this to one run per frame.
                RenderSystem.disableDepthTest();

                impactChain.process(event.getPartialTick().getRealtimeDeltaTicks());

                RenderSystem.enableDepthTest();
            }
        }
    }
    /**
     * Reads the renderer's current chain, not impactChain, and writes only to passes whose name
     * matches exactly.
     */
    public static void updateUniforms() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        PostChain chain = mc.gameRenderer.currentEffect();
        if (chain == null) return;

        float time = (float) mc.level.getGameTime();

        for (PostPass pass : chain.passes) {
            if (pass.getName().equals("lazy_utilities:noise_overlay")) {
                EffectInstance effect = pass.getEffect();

                setUniformSafe(effect, "Time", time);
                setUniformSafe(effect, "Intensity", currentIntensity);
                setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.5f});
                setUniformSafe(effect, "Scale", 2.5f);
                setUniformSafe(effect, "ColorFilter", new float[]{1.0f, 1.0f, 1.0f});
            }
        }
    }

    /**
     * A uniform missing from the shader is skipped, and the others are still set.
     */
    private static void setUniformSafe(EffectInstance effect, String name, float value) {
        if (effect.getUniform(name) != null) {
            Objects.requireNonNull(effect.getUniform(name)).set(value);
        }
    }

    private static void setUniformSafe(EffectInstance effect, String name, float[] values) {
        if (effect.getUniform(name) != null) {
            Objects.requireNonNull(effect.getUniform(name)).set(values);
        }
    }

}
