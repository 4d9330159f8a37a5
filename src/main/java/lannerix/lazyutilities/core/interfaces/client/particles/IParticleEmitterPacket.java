/*
 * A single callback that is given a level, a position and a velocity vector to emit with.
 */
package lannerix.lazyutilities.core.interfaces.client.particles;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface IParticleEmitterPacket {
    void emit(Level level, Vec3 pos, Vec3 velocity);
}
