package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

import lannerix.lazyutilities.modules.elements.client.particle.TextParticle;
import lannerix.lazyutilities.modules.elements.client.particle.TextParticleSystem;

/**
 * Client-side handler for STCTextParticlePacket.
 * Spawns text particles in the client world.
 *
 * @see STCTextParticlePacket
 * @see TextParticle
 */
public class STCTextParticlePacketClient {

    /**
     * Handle text particle packet on client side.
     * Called when server sends a particle spawn request.
     *
     * @param x Spawn X position
     * @param y Spawn Y position
     * @param z Spawn Z position
     * @param text Text to display
     * @param color Text color (ARGB)
     * @param lifetime Lifetime in ticks
     * @param scale Optional scale, may be null
     */
    public static void handleTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime, @Nullable Float scale) {
        // Reached only through the queued work, so this runs on the client main thread.
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;

        // When no world is loaded (for example on a menu screen), the packet is dropped without
        // spawning anything or raising an error.
        if (level != null) {
            TextParticle particle = new TextParticle(level, x, y, z, text, color, lifetime, scale);
            // Montar particula
            TextParticleSystem.addParticle(particle);
        }
    }
}
