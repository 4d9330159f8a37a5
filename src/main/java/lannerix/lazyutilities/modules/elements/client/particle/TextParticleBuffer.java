/*
 * Holds live text particles in a concurrent queue, whose weakly consistent iteration allows adding
 * while another loop ticks or renders. tick ages every particle and then drops expired ones;
 * render draws them all in insertion order.
 */
package lannerix.lazyutilities.modules.elements.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TextParticleBuffer {
    private final Queue<TextParticle> particles = new ConcurrentLinkedQueue<>();

    public void add(TextParticle particle) {
        particles.add(particle);
    }

    public void tick() {
        particles.forEach(TextParticle::tick);
        // Removal comes after aging, so a particle that reaches its lifetime in this tick is gone
        // before the next render.
        particles.removeIf(TextParticle::shouldRemove);
    }

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera) {
        for (TextParticle particle : particles) {
            particle.render(poseStack, bufferSource, camera);
        }
    }
}
