/*
 * Scatters particles along the blade of the item in one hand, following the holder's Epic Fight
 * pose. generateHandParticles turns the item's ModelPoseWeaponReader blade settings into
 * joint-local points and picks the hand's tool joint. ExecuteParticlesOnArmature then samples the
 * pose five times, maps the points to world space and rolls a chance for each one. Output goes
 * through an IParticleEmitterPacket, such as SimpleParticleEmitter, which forwards it to the
 * server.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.model;

import java.util.LinkedList;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.interfaces.client.particles.IParticleEmitterPacket;
import lannerix.lazyutilities.core.utilities.network.CTSParticlePacket;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ParticlePoseEngineWeaponComplex {

    private static final Logger LOGGER = LogManager.getLogger(ParticlePoseEngineWeaponComplex.class);

    public static void generateHandParticles(LivingEntity entity, InteractionHand hand, IParticleEmitterPacket emitter, float amount) {
        ItemStack handItem = (hand == InteractionHand.MAIN_HAND)
                ? entity.getMainHandItem()
                : entity.getOffhandItem();

        ModelPoseWeaponReader.BladeLength bladeData = ModelPoseWeaponReader.getBladeLength(handItem);
        if (bladeData == null) {
            LOGGER.error("BladeLengthConfig.getBladeLength() devolvió NULL para: " + handItem.getItem());
            return;
        }
        // Only start and end both at zero mean there is no blade; a zero start alone still builds
        // points.
        if (bladeData.end == 0 && bladeData.start == 0) {
            return;
        }
        LinkedList<Vec3> offsets = new LinkedList<>();
        boolean isMirror = bladeData.mirror;
        boolean shouldRotate = bladeData.rotate;
        double fix = bladeData.fix_start;
        double angleRad = Math.toRadians(bladeData.angle);

        double vol_x = bladeData.vol_x;
        double vol_y = bladeData.vol_y;
        double vol_z = bladeData.vol_z;

        double cord_x = bladeData.cord_x;
        double cord_y = bladeData.cord_y;
        double cord_z = bladeData.cord_z;

        // Base step for 1.0 .. 2.0 range
        double step = Math.max(1, (bladeData.end - 1) * 5 + 1);
        // step thins out longer blades: end 2 gives (2-1)*5+1 = 6, doubled to 12 with mirroring,
        // which also doubles the points; an end of 1 or less floors to 1.
        if (isMirror) {
            step *= 2;
        }

        double setLeghtFix = 0;
        // i runs from 1 to end by 0.1, giving about 11 points for end 2 and none when end is below
        // 1; the angle, in radians, shifts y by a constant.
        for (double i = 1; i <= bladeData.end + setLeghtFix; i += 0.1) {
            double x = -0.4;
            double y = -0.20 * i + angleRad;
            double z = bladeData.start * i;

            // Rotation swaps y and z, and fix_start is added only to the new y.
            if (shouldRotate) {
                double temp = z;
                z = y;
                y = temp + fix;
            }

            offsets.add(new Vec3(x, y, z));
            if (isMirror) {
                offsets.add(new Vec3(x, y, -z + fix));
            }
        }

        Optional<LivingEntityPatch> livingEntityPatchOptional = EpicFightCapabilities
                .getUnparameterizedEntityPatch(entity, LivingEntityPatch.class);

        // Without an Epic Fight patch there is no armature to follow, so nothing is emitted.
        if (livingEntityPatchOptional.isEmpty()) return;

        LivingEntityPatch livingEntityPatch = livingEntityPatchOptional.get();
        // The main hand follows joint Tool_R and the off hand Tool_L; a missing joint emits
        // nothing.
        Joint toolJoint = (hand == InteractionHand.MAIN_HAND)
                ? livingEntityPatch.getArmature().searchJointByName("Tool_R")
                : livingEntityPatch.getArmature().searchJointByName("Tool_L");

        if (toolJoint != null) {
            ExecuteParticlesOnArmature(toolJoint, livingEntityPatch, emitter, amount,
                    new Vec3(-0.1, 0.02, 0.02), offsets, step, vol_x, vol_y, vol_z, cord_x, cord_y, cord_z);
        }
    }

    private static void ExecuteParticlesOnArmature(Joint joint, LivingEntityPatch<?> entityPatch, IParticleEmitterPacket emitter, float amount, Vec3 particleSpeed, LinkedList<Vec3> offsets, double step, double vol_x, double vol_y, double vol_z, double cord_x, double cord_y, double cord_z) {
        Level world = entityPatch.getOriginal().level();
        Random random = ThreadLocalRandom.current();

        // 1 3 5 7 9
        for (float i = 1; i <= 9; i += 2) {
            // i = 1,3,5,7,9 gives one random time in each of [0,0.1), [0.2,0.3) and so on up to
            // [0.8,0.9) of the partial tick.
            float time = (i + random.nextFloat() - 1) / 10;
            Pose middlePose = entityPatch.getAnimator().getPose(time);
            Vec3 entityPos = entityPatch.getOriginal().getPosition(time);
            // The interpolated position, a 180 degree turn about Y and the patch model matrix form
            // the world transform; jointMatrix chains the posed joint onto it, so joint-local
            // offsets land in world space.
            OpenMatrix4f modelMatrix = OpenMatrix4f.createTranslation((float) entityPos.x, (float) entityPos.y, (float) entityPos.z)
                    .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(entityPatch.getModelMatrix(time)));
            OpenMatrix4f jointMatrix = entityPatch.getArmature().getBindedTransformFor(middlePose, joint).mulFront(modelMatrix);

            for (Vec3 offset : offsets) {
                // Each point fires with chance 40 / bound: amount 1 and step 1 give 40%, while
                // amount 2.5 gives bound 40 and makes every point fire.
                int bound = (int) ((100 / Math.max(amount, 0.01F)) * Math.max(step, 1.0));

                if (bound <= 0) {
                    continue;
                }

                if (random.nextInt(bound) < 40) {
                    // Jitter spans half the volume each way, with crossed axes: vol_z acts on x,
                    // vol_x on y and vol_y on z, and the cord values are subtracted the same way.
                    Vec3 randomizedOffset = offset.add(
                            (random.nextFloat() - 0.5F) * vol_z,
                            (random.nextFloat() - 0.5F) * vol_x,
                            (random.nextFloat() - 0.5F) * vol_y
                    );
                    Vec3 particlePos = OpenMatrix4f.transform(jointMatrix, randomizedOffset.add(-cord_z, -cord_x, -cord_y));
                    // Only the client emits; on the server the rolls run but produce nothing.
                    if (world.isClientSide) {
                        emitter.emit(world, particlePos, particleSpeed);
                    }
                }
            }
        }
    }

    /**
     * Sends each emit as a CTSParticlePacket through LazyUtilitiesMod.sendToServer, and only from
     * the client side.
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
