/*
 * Draws a held weapon's configured particle shape around the entity's hand bone.
 * generateHandParticles first builds a local point list from the item's WeaponryParams: it samples
 * the curve or volume, applies offset, mirror and rotation, then flips Z. It then passes the
 * emission to ExecutionStatement with the CLIENT policy. There, each point is carried through the
 * Epic Fight joint matrix at five moments of the partial tick and randomly thinned before it is
 * emitted.
 */
package lannerix.lazyutilities.modules.epicfight.weaponry;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import lannerix.lazyutilities.core.interfaces.client.particles.IParticleEmitterPacket;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ShapeParticleEngine {

    public static void generateHandParticles(LivingEntity entity, InteractionHand hand, IParticleEmitterPacket emitter, float amount){
        if (entity == null) return;

        List<Vec3> particlePoints = getParticlePoints(entity, hand);
        if(particlePoints == null) return;

        ExecutionStatement.runConditionallyConfigOnLevel(
                ExecutionStatement.ExecutionPolicyOnLevelSide.CLIENT,
                entity.level(),
                () -> executeOnArmature(entity, hand,emitter,amount, particlePoints)
        );
    }

    private static List<Vec3> getParticlePoints(LivingEntity entity, InteractionHand hand){

        ItemStack handItem = hand == InteractionHand.MAIN_HAND ? entity.getMainHandItem() : entity.getOffhandItem();
        ShapeJsonReaderSystem.WeaponryParams params = ShapeJsonReaderSystem.getWeaponryParams(handItem);

        // Items without a config come back from getWeaponryParams with a null shape, so nothing is
        // drawn for them.
        if (params.shape() == null) return null;

        //1- Get Shape Curve
        Object builtShape = ShapeEngineFactory.build(params.shape());
        List<Vec3> points;

        //2- Calculate Points
        Random random = ThreadLocalRandom.current();
        // build may return either interface, so this test chooses between sampling along a curve
        // and random sampling inside a volume.
        if (builtShape instanceof ShapeComputingSystem.ShapeFunction shape) {
            points = ShapeMathModifiers.sampleCurve(shape, params.shape().size(), params.shape().density());
        } else if (builtShape instanceof ShapeComputingSystem.DistributionShape dist) {
            points = ShapeMathModifiers.sampleDistribution(dist, params.shape().size(), params.shape().density(), random);
        }else {
            System.out.println("Función de calculo No Valida!");
            return null;
        }

        //3- Apply Modifiers
        //3.1 Beams Config
        ShapeJsonReaderSystem.RawBeamConfig beamConfig = params.beam_config();
        if(beamConfig != null){

            Vec3 offset =  new Vec3(beamConfig.x_cord() , beamConfig.y_cord(), beamConfig.z_cord());
            // The steps run in order: offset, then mirror, then rotation, then invertZ. A zero
            // offset or an all-zero rotation skips its step.
            if(!offset.equals(Vec3.ZERO)) points = ShapeMathModifiers.applyOffset(points, offset);

            if(beamConfig.is_mirror()) points = ShapeMathModifiers.applyMirror(points);
        }

        ShapeJsonReaderSystem.RawRotationConfig rotateConfig = params.rotation_config();
        if(rotateConfig != null) {

            float xRotation = rotateConfig.x_rotation();
            float yRotation = rotateConfig.y_rotation();
            float zRotation = rotateConfig.z_rotation();
            if(!(xRotation == 0f && yRotation == 0f && zRotation == 0f)) points = ShapeMathModifiers.applyRotation3D(points, xRotation, yRotation, zRotation);

        }

        return ShapeMathModifiers.invertZ(points);
    }

    private static void executeOnArmature(LivingEntity entity, InteractionHand hand, IParticleEmitterPacket emitter ,float amount,List<Vec3> points){
        Optional<LivingEntityPatch> patchOpt = EpicFightCapabilities.getUnparameterizedEntityPatch(entity, LivingEntityPatch.class);
        if(patchOpt.isEmpty()) return;


        LivingEntityPatch patch = patchOpt.get();
        // The main hand maps to the Tool_R joint and the off hand to Tool_L. An armature without
        // that joint draws nothing.
        Joint joint = (hand == InteractionHand.MAIN_HAND) ? patch.getArmature().searchJointByName("Tool_R") : patch.getArmature().searchJointByName("Tool_L");
        if(joint == null) return;

        Level world = entity.level();
        Random random = ThreadLocalRandom.current();

        // Runs five times, for i = 1, 3, 5, 7, 9. time = (i + r - 1) / 10 with r in [0, 1), so
        // slice 1 falls in [0, 0.1) and slice 9 in [0.8, 0.9), spreading particles across the
        // partial tick.
        for (float i = 1; i <= 9; i += 2) {
            float time = (i + random.nextFloat() - 1f) / 10f;
            Pose pose = patch.getAnimator().getPose(time);

            Vec3 entityPos = entity.getPosition(time);
            // Translates to the entity's interpolated position, turns 180° about Y, then applies
            // the patch's model matrix. The joint's posed transform is composed on top, so points
            // are placed relative to the hand bone.
            OpenMatrix4f modelMatrix = OpenMatrix4f.createTranslation((float)entityPos.x, (float)entityPos.y, (float)entityPos.z).mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(patch.getModelMatrix(time)));
            OpenMatrix4f jointMatrix = patch.getArmature().getBindedTransformFor(pose, joint).mulFront(modelMatrix);

            for(Vec3 point : points){

                // Each point emits with chance 40 / bound. With amount = 1 and 20 points, bound =
                // 2000 and the chance is 0.02, giving about 0.4 particles per slice and 2 per
                // call. The expected count per call is 2 × amount until bound reaches 40, after
                // which every point emits. If bound truncates to 0, nothing is emitted.
                int bound = (int) ((100f / Math.max(amount, 0.01f)) * Math.max(points.size(),1));
                if(bound >  0 && random.nextInt(bound) < 40 ) {

                    Vec3 worldPos = OpenMatrix4f.transform(jointMatrix, point);

                    if(world.isClientSide)emitter.emit(world, worldPos, new Vec3(-0.1, 0.02, 0.02));
                }
            }
        }

    }
}
