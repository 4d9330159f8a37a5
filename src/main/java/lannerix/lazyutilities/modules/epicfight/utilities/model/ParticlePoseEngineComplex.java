package lannerix.lazyutilities.modules.epicfight.utilities.model;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.interfaces.client.particles.IParticleEmitterPacket;
import lannerix.lazyutilities.core.utilities.network.CTSParticlePacket;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Same sampling as ParticlePoseEngineSimple, but hands positions to a caller-supplied emitter.
 */
public class ParticlePoseEngineComplex {

/**
 * Generates particle effects for a given {@link LivingEntity} at specific points
 * along its animation pose defined by a target joint and multiple relative offsets.
 *
 * <p>This method samples the entity's animation pose at a few intermediate times,
 * applies world-space transformations based on the entity's model matrix,
 * and hands each resulting position to the given emitter.
 *
 * <p>The spawn rate and spatial spread are influenced by the provided parameters.
 *
 * @param entity            The {@link LivingEntity} whose animation pose will be used.
 * @param jointName         The name of the joint (bone) in the armature to anchor the effect to.
 * @param offsets           A list of {@link Vec3} offsets relative to the joint where particles may appear.
 * @param step              A scalar that lowers the spawn chance as it grows (values below 1 count as 1).
 * @param randomVariation   A {@link Vec3} vector scaling random offset variation per axis.
 * @param particleVelocity  The base motion {@link Vec3} vector given to the particle at spawn.
 * @param emitter           The {@link IParticleEmitterPacket} that emits each particle.
 * @param amount            A multiplier that raises the spawn chance as it grows.
 *
 * <p><b>Note:</b> Particles are only emitted when running on the client side.
 */
public static void generateParticles(LivingEntity entity, String jointName,
                                     List<Vec3> offsets, double step,
                                     Vec3 randomVariation, Vec3 particleVelocity,
                                     IParticleEmitterPacket emitter, float amount) {
    // Silently does nothing for a null entity, an entity without a living patch, or an unknown
    // joint name.
    if (entity == null) return;

    Level world = entity.level();
    Random random = ThreadLocalRandom.current();

    Optional<LivingEntityPatch> livingEntityPatchOpt = EpicFightCapabilities.getUnparameterizedEntityPatch(entity, LivingEntityPatch.class);
    if (livingEntityPatchOpt.isEmpty()) return;
    LivingEntityPatch livingEntityPatch = livingEntityPatchOpt.get();

    Joint joint = livingEntityPatch.getArmature().searchJointByName(jointName);
    if (joint == null) return;

    // Five samples at i = 1, 3, 5, 7, 9. t spans [(i-1)/10, i/10), so i = 3 gives t in [0.2, 0.3):
    // one random point per tenth-wide slot between 0 and 0.9.
    for (float i = 1f; i <= 9f; i += 2f) {
        float t = ((i + random.nextFloat()) - 1.0f) / 10f;

        // Obtener pose actual
        Pose middlePose = livingEntityPatch.getAnimator().getPose(t);
        Vec3 posMid = entity.getPosition(t);

        // Matriz de transformación del modelo
        OpenMatrix4f middleModelTf = OpenMatrix4f.createTranslation((float) posMid.x, (float) posMid.y, (float) posMid.z)
                .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(livingEntityPatch.getModelMatrix(t)));

        // Matriz del joint específico (por ejemplo, la espada o brazo)
        OpenMatrix4f middleJointTf = livingEntityPatch.getArmature().getBindedTransformFor(middlePose, joint).mulFront(middleModelTf);

        // Límite del sorteo de spawn (según amount y step)
        int bound = (int) ((100 / Math.max(amount, 0.01f)) * Math.max(step, 1.0D));
        // The cast can give 0 for huge amounts; nextInt requires a positive bound.
        if (bound <= 0) continue;

        for (Vec3 baseOffset : offsets) {
            if (random.nextInt(bound) < 40) {
                // Añadir variación con randomVariation
                Vec3 variedOffset = baseOffset.add(
                        random.nextFloat() * randomVariation.x,
                        random.nextFloat() * randomVariation.y,
                        random.nextFloat() * randomVariation.z
                );

                // Calcular posición en mundo
                Vec3 particlePos = OpenMatrix4f.transform(middleJointTf, variedOffset);

                // Emitir partícula
                if (world.isClientSide) {
                    emitter.emit(world, particlePos, particleVelocity);
                }
            }
        }
    }
}

/**
 * Emits by sending a CTSParticlePacket to the server, only from the client side.
 */
public static class SimpleParticleEmitter implements IParticleEmitterPacket {
    private final SimpleParticleType particle;
    public SimpleParticleEmitter(SimpleParticleType particle) {
        this.particle = particle;
    }

    @Override
    public void emit(Level level, Vec3 position, Vec3 speed) {
        if (level.isClientSide) {
            LazyUtilitiesMod.sendToServer(new CTSParticlePacket(position.x, position.y, position.z, speed.x, speed.y, speed.z, particle));
        }
    }
}


}
