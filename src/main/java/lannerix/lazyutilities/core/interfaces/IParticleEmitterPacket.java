/*
 * Emits particles in a level, given an emitter position and a target position.
 */
package lannerix.lazyutilities.core.interfaces;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface IParticleEmitterPacket {
    void emit(Level level, Vec3 emitterPosition, Vec3 targetPosition);
}
