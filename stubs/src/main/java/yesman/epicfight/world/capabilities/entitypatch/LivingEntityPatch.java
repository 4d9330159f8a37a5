// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.ServerAnimator;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;

/**
 * The patch of a living entity: its animator (a {@link ServerAnimator} on the server), armature,
 * entity state and current living motion.
 */
public class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    protected final Animator animator;
    private Armature armature = Armature.biped();
    private EntityState state = EntityState.DEFAULT_STATE;
    protected LivingMotion currentLivingMotion = LivingMotions.IDLE;

    public LivingEntityPatch(T original) {
        super(original);
        this.animator = original.level().isClientSide ? new Animator(this) : new ServerAnimator(this);
    }

    public Animator getAnimator() {
        return animator;
    }

    /** The animator as the server's; throws ClassCastException on the client, as in the game. */
    public ServerAnimator getServerAnimator() {
        return (ServerAnimator) animator;
    }

    public Armature getArmature() {
        return armature;
    }

    /** The model's turn about Y: the entity's yaw between the last tick and this one. */
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        T entity = getOriginal();
        float yRot = entity.yRotO + (entity.getYRot() - entity.yRotO) * partialTicks;
        return OpenMatrix4f.createRotatorDeg(-yRot, Vec3f.Y_AXIS);
    }

    public EntityState getEntityState() {
        return state;
    }

    /** Sets the state of the entity's current action (the game takes it from the playing animation). */
    public void setEntityState(EntityState state) {
        this.state = state;
    }

    public LivingMotion getCurrentLivingMotion() {
        return currentLivingMotion;
    }

    /** Moves the animation on and works out the living motion: DEATH, WALK while moving, else IDLE. */
    @Override
    public void tick() {
        animator.tick();
        T entity = getOriginal();
        if (entity.isDeadOrDying()) currentLivingMotion = LivingMotions.DEATH;
        else if (entity.getDeltaMovement().horizontalDistanceSqr() > 1.0E-6) currentLivingMotion = LivingMotions.WALK;
        else currentLivingMotion = LivingMotions.IDLE;
    }
}
