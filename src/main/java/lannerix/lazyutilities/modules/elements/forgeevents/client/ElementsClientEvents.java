/*
 * Ages TextParticleSystem on each client tick while a level is loaded and the game runs. It draws
 * the particles in the after-level render stage with the shared buffer source and flushes that
 * buffer at once.
 */
package lannerix.lazyutilities.modules.elements.forgeevents.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import lannerix.lazyutilities.modules.elements.client.particle.TextParticleSystem;

/**
 * Drives the elemental text particles from client events: they age on client ticks and are drawn
 * once per frame after the level.
 */
@OnlyIn(Dist.CLIENT)
public class ElementsClientEvents {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no level there is nothing to age, and skipping while paused keeps the particles
        // frozen instead of expiring.
        if (mc.level == null || mc.isPaused()) return;
        TextParticleSystem.tick();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The render event is posted for several stages per frame, so without this check the
        // particles would be drawn more than once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        MultiBufferSource.BufferSource buffer = Minecraft.getInstance().renderBuffers().bufferSource();
        TextParticleSystem.render(event.getPoseStack(), buffer, event.getCamera());
        // endBatch draws what render queued into the shared buffer source now, at this stage,
        // instead of leaving it for a later flush.
        buffer.endBatch();
    }
}
