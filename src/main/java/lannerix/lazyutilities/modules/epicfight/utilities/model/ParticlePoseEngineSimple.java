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
import lannerix.lazyutilities.core.utilities.network.CTSParticlePacket;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Generates particles at a joint over the pose and sends each one directly as a CTSParticlePacket.
 */
public class ParticlePoseEngineSimple {

/**
 * Generates particle effects for a given {@link LivingEntity} at specific points
 * along its animation pose defined by a target joint and multiple relative offsets.
 *
 * <p>This method samples the entity's animation pose at a few intermediate times,
 * applies world-space transformations based on the entity's model matrix,
 * and sends a particle packet to the server for each selected offset relative to the joint.
 *
 * <p>The spawn rate and spatial spread are influenced by the provided parameters.
 *
 * @param entity            The {@link LivingEntity} whose animation pose will be used.
 * @param jointName         The name of the joint (bone) in the armature to anchor the effect to.
 * @param offsets           A list of {@link Vec3} offsets relative to the joint where particles may appear.
 * @param step              A scalar that lowers the spawn chance as it grows (values below 1 count as 1).
 * @param randomVariation   A {@link Vec3} vector scaling random offset variation per axis.
 * @param particleVelocity  The base motion {@link Vec3} vector given to the particle at spawn.
 * @param particleType      The {@link SimpleParticleType} to be spawned.
 * @param amount            A multiplier that raises the spawn chance as it grows.
 *
 * <p><b>Note:</b> Packets are only sent when running on the client side.
 */
public static void generateParticles(LivingEntity entity, String jointName,
                                     List<Vec3> offsets, double step,
                                     Vec3 randomVariation, Vec3 particleVelocity,
                                     SimpleParticleType particleType, float amount) {
    // Silently does nothing for a null entity, a missing patch, or an unknown joint.
    if (entity == null) return;

    Level world = entity.level();
    Random random = ThreadLocalRandom.current();

    Optional<LivingEntityPatch> livingEntityPatchOpt = EpicFightCapabilities.getUnparameterizedEntityPatch(entity, LivingEntityPatch.class);
    if (livingEntityPatchOpt.isEmpty()) return;
    LivingEntityPatch livingEntityPatch = livingEntityPatchOpt.get();

    Joint joint = livingEntityPatch.getArmature().searchJointByName(jointName);
    if (joint == null) return;

    // Five samples with t in [0, 0.1), [0.2, 0.3), [0.4, 0.5), [0.6, 0.7) and [0.8, 0.9); gaps
    // between slots are never sampled.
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
        // Guards nextInt, which throws on a non-positive bound.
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

                // Enviar la partícula al servidor
                if (world.isClientSide) {
                    LazyUtilitiesMod.sendToServer(new CTSParticlePacket(particlePos.x, particlePos.y, particlePos.z, particleVelocity.x, particleVelocity.y, particleVelocity.z, particleType));
                }
            }
        }
    }
}
}
