/*
 * Spawns the received particle in the client's current level with the given position and velocity.
 * It skips the particle when no level is loaded.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class STCParticlePacketClient {

    public static void handleParticlePacket(ParticleOptions particle, double x, double y, double z, double speedX, double speedY, double speedZ) {
        Level level = Minecraft.getInstance().level;
        if (level != null) {
            level.addParticle(particle, x, y, z, speedX, speedY, speedZ);
        }
    }

}
