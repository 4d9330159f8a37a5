/*
 * Emits particles of one SimpleParticleType along the blade of the item in a hand, tracking the
 * holder's Epic Fight pose. generateHandParticles builds joint-local blade points from the item's
 * ModelPoseWeaponReader settings and finds the hand's tool joint. ExecuteParticlesOnArmature
 * samples five poses and maps each point to world space. On the client, it sends each point that
 * passes its random roll straight to the server as a CTSParticlePacket.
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
import lannerix.lazyutilities.core.utilities.network.CTSParticlePacket;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ParticlePoseEngineWeaponSimple {

    private static final Logger LOGGER = LogManager.getLogger(ParticlePoseEngineWeaponSimple.class);

    public static void generateHandParticles(LivingEntity entity, InteractionHand hand, SimpleParticleType particleType, float amount) {
        ItemStack handItem = (hand == InteractionHand.MAIN_HAND)
                ? entity.getMainHandItem()
                : entity.getOffhandItem();

        ModelPoseWeaponReader.BladeLength bladeData = ModelPoseWeaponReader.getBladeLength(handItem);
        // A missing config is logged with the item and yields no particles.
        if (bladeData == null) {
            LOGGER.error("BladeLengthConfig.getBladeLength() devolvió NULL para: " + handItem.getItem());
            return;
        }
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

        /// Base step for 1.0 .. 2.0 range
        double step = Math.max(1, (bladeData.end - 1) * 5 + 1);
        // Mirroring doubles the points, so step doubles and the chance per point halves; end 1.5
        // gives (1.5-1)*5+1 = 3.5, or 7 when mirrored.
        if (isMirror) {
            step *= 2;
        }

        double setLeghtFix = 0;
        // For end 1.5 this yields points at i = 1, 1.1 and so on up to about 1.5; each has x =
        // -0.4, y falling 0.2 per unit plus the angle, and z equal to start times i.
        for (double i = 1; i <= bladeData.end + setLeghtFix; i += 0.1) {
            double x = -0.4;
            double y = -0.20 * i + angleRad;
            double z = bladeData.start * i;

            if (shouldRotate) {
                double temp = z;
                z = y;
                y = temp + fix;
            }

            offsets.add(new Vec3(x, y, z));
            // The mirrored point negates z and adds fix_start, even when rotation is off.
            if (isMirror) {
                offsets.add(new Vec3(x, y, -z + fix));
            }
        }

        Optional<LivingEntityPatch> livingEntityPatchOptional = EpicFightCapabilities
                .getUnparameterizedEntityPatch(entity, LivingEntityPatch.class);

        // Entities lacking a LivingEntityPatch get no particles.
        if (livingEntityPatchOptional.isEmpty()) return;

        LivingEntityPatch livingEntityPatch = livingEntityPatchOptional.get();
        Joint toolJoint = (hand == InteractionHand.MAIN_HAND)
                ? livingEntityPatch.getArmature().searchJointByName("Tool_R")
                : livingEntityPatch.getArmature().searchJointByName("Tool_L");

        // A null tool joint (Tool_R or Tool_L) ends the call silently.
        if (toolJoint != null) {
            ExecuteParticlesOnArmature(toolJoint, livingEntityPatch, particleType, amount,
                    new Vec3(-0.1, 0.02, 0.02), offsets, step, vol_x, vol_y, vol_z, cord_x, cord_y, cord_z);
        }
    }

    /**
     * The pose and world transform are computed once per sample time and shared by all offsets;
     * particleSpeed stays fixed for every packet.
     */
    private static void ExecuteParticlesOnArmature(Joint joint, LivingEntityPatch<?> entityPatch, SimpleParticleType particle, float amount, Vec3 particleSpeed, LinkedList<Vec3> offsets, double step, double vol_x, double vol_y, double vol_z, double cord_x, double cord_y, double cord_z) {
        Level world = entityPatch.getOriginal().level();
        Random random = ThreadLocalRandom.current();

        /// 1 3 5 7 9
        for (float i = 1; i <= 9; i += 2) {
            // Times fall in 0 to 0.1, 0.2 to 0.3 and so on up to 0.9, one random moment for each
            // odd i, so particles spread across the partial tick.
            float time = (i + random.nextFloat() - 1) / 10;
            Pose middlePose = entityPatch.getAnimator().getPose(time);
            Vec3 entityPos = entityPatch.getOriginal().getPosition(time);
            OpenMatrix4f modelMatrix = OpenMatrix4f.createTranslation((float) entityPos.x, (float) entityPos.y, (float) entityPos.z)
                    .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(entityPatch.getModelMatrix(time)));
            // jointMatrix maps joint-local offsets to world coordinates through the posed joint
            // and the entity model matrix.
            OpenMatrix4f jointMatrix = entityPatch.getArmature().getBindedTransformFor(middlePose, joint).mulFront(modelMatrix);

            for (Vec3 offset : offsets) {
                // With step 3.5 and amount 1, bound is 350 and each point fires about 11% of the
                // time; a higher amount lowers bound and raises the rate.
                int bound = (int) ((100 / Math.max(amount, 0.01F)) * Math.max(step, 1.0));

                // A NaN amount casts to a bound of 0.
                if (bound <= 0) {
                    continue; // Evitar IllegalArgumentException
                }

                if (random.nextInt(bound) < 40) {
                    Vec3 randomizedOffset = offset.add(
                            (random.nextFloat() - 0.5F) * vol_z,
                            (random.nextFloat() - 0.5F) * vol_x,
                            (random.nextFloat() - 0.5F) * vol_y
                    );
                    // The cord values shift the point before the transform, with axes crossed as
                    // in the jitter: cord_z on x, cord_x on y, cord_y on z.
                    Vec3 particlePos = OpenMatrix4f.transform(jointMatrix, randomizedOffset.add(-cord_z, -cord_x, -cord_y));
                    // Packets are sent only from the client side.
                    if (world.isClientSide) {
                        LazyUtilitiesMod.sendToServer(new CTSParticlePacket(particlePos.x, particlePos.y, particlePos.z, particleSpeed.x, particleSpeed.y, particleSpeed.z, particle));
                    }
                }
            }
        }
    }
}
