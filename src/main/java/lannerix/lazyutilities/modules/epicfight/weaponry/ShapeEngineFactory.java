/*
 * Links parsed configs to runtime shapes and particle output. build reads the type from a
 * RawShapeConfig and turns the matching raw record into a ShapeFunction or a DistributionShape. It
 * returns Object, so the caller picks a sampling path with instanceof. SimpleParticleEmitter
 * forwards each emitted particle to the server as a packet.
 */
package lannerix.lazyutilities.modules.epicfight.weaponry;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.interfaces.client.particles.IParticleEmitterPacket;
import lannerix.lazyutilities.core.utilities.network.CTSParticlePacket;

public class ShapeEngineFactory {

    public record SimpleParticleEmitter(SimpleParticleType particle) implements IParticleEmitterPacket {

        @Override
        public void emit(Level level, Vec3 position, Vec3 speed) {
            // Sends only on the client side; a call with a server level emits nothing.
            if (level.isClientSide) LazyUtilitiesMod.sendToServer(new CTSParticlePacket(position.x, position.y, position.z, speed.x, speed.y, speed.z,particle));
        }
    }

    public static Object build(ShapeJsonReaderSystem.RawShapeConfig config) {
        ShapeComputingSystem.ShapeTypes type = config.getParsedTypes();
        ShapeJsonReaderSystem.RawShape raw = config.shape();
        return switch (type) {
            case LINEAR -> new ShapeComputingSystem.LinearShape();
            case PARABOLIC -> {
            // Each cast assumes the raw shape subtype matches the type string.
            // buildRawShapeFromType creates both from the same string, and validateShape checks
            // the pair when loading, so a mismatch would surface here as a ClassCastException.
            ShapeJsonReaderSystem.RawParabolicCurveShape parabolic  = (ShapeJsonReaderSystem.RawParabolicCurveShape) raw;
            yield new ShapeComputingSystem.ParabolicShape(parabolic.height());
            }
            case ARC -> {
            ShapeJsonReaderSystem.RawArcCurveShape arc = (ShapeJsonReaderSystem.RawArcCurveShape) raw;
            yield new ShapeComputingSystem.ArcShape(arc.angle());
            }
            case SQUARE -> {
            ShapeJsonReaderSystem.RawSquareVolumeShape square = (ShapeJsonReaderSystem.RawSquareVolumeShape) raw;
            yield new ShapeComputingSystem.SquareDistribution(square.width(), square.depth());
            }
            case CUBE -> {
           ShapeJsonReaderSystem.RawCubeVolumeShape cube = (ShapeJsonReaderSystem.RawCubeVolumeShape) raw;
           yield new ShapeComputingSystem.CubeDistribution(cube.width(), cube.height(), cube.depth());
            }
        };
    }
}
