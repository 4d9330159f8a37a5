package lannerix.lazyutilities.modules.epicfight.utilities.model;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ModelPoseCordReader {
    /**
     * Calcula la posición mundial esperada del Joint.
     *
     * @param entityPatch     Patch del EntityPatch
     * @param joint       El joint del hueso deseado
     * @param time        El tiempo usado para muestrear la pose y la posición
     * @param localOffset El offset local (por ejemplo, punta de arma en espacio local del hueso)
     * @return La posición mundial del punto
     */
public static Vec3 getModelWorldPosition(LivingEntityPatch<?> entityPatch, Joint joint, float time, Vec3 localOffset) {
    // Pose and entity position are sampled at the same partial time so the joint stays in step
    // with the moving body.
    Pose pose = entityPatch.getAnimator().getPose(time);
    // Casts getOriginal() to LivingEntity, so a patch whose original is not a LivingEntity throws
    // here.
    Vec3 entityPos = ((LivingEntity) entityPatch.getOriginal()).getPosition(time);

    // Calcular la matriz de modelo de la entidad (traslación, giro de 180° y matriz del modelo)
    OpenMatrix4f modelMatrix = OpenMatrix4f.createTranslation((float)entityPos.x, (float)entityPos.y, (float)entityPos.z)
            .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(entityPatch.getModelMatrix(time)));

    // Ahora obtener la transformación del joint en el mundo
    OpenMatrix4f jointMatrix = entityPatch.getArmature().getBindedTransformFor(pose, joint).mulFront(modelMatrix);
    
    // localOffset is in the joint's local space; a zero offset gives the joint origin itself.
    return OpenMatrix4f.transform(jointMatrix, localOffset);
}
}
