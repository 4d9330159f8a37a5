// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * The point the world is seen from. Each frame {@link #setup} puts it at the entity's eye (between
 * its last and current position by the partial tick) and turns it to the entity's yaw and pitch;
 * listeners may then move or turn it.
 */
public class Camera {
    private boolean initialized;
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private float partialTickTime;
    public float eyeHeight;
    public float eyeHeightOld;

    /** Follows the entity for this frame. */
    public void setup(Entity entity, float partialTick) {
        if (this.entity != entity) {
            eyeHeight = entity.getEyeHeight();
            eyeHeightOld = eyeHeight;
        }
        this.initialized = true;
        this.entity = entity;
        this.partialTickTime = partialTick;
        // Current yaw and pitch; Minecraft uses the entity's view rotation interpolated by the
        // partial tick.
        setRotation(entity.getYRot(), entity.getXRot());
        // Always at the eye; Minecraft's setup also moves the camera back for third-person view.
        setPosition(
                entity.xo + (entity.getX() - entity.xo) * partialTick,
                entity.yo + (entity.getY() - entity.yo) * partialTick + eyeHeightOld + (eyeHeight - eyeHeightOld) * partialTick,
                entity.zo + (entity.getZ() - entity.zo) * partialTick);
    }

    /** Once a tick: the eye height moves halfway to the entity's current one. */
    public void tick() {
        if (entity == null) return;
        eyeHeightOld = eyeHeight;
        eyeHeight += (entity.getEyeHeight() - eyeHeight) * 0.5F;
    }

    /** Follows nothing (no level loaded). */
    public void reset() {
        initialized = false;
        entity = null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Entity getEntity() {
        return entity;
    }

    public float getPartialTickTime() {
        return partialTickTime;
    }

    public void setPosition(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public Vec3 getPosition() {
        return position;
    }

    /** Pitch in degrees, positive looking down. */
    public float getXRot() {
        return xRot;
    }

    /** Yaw in degrees. */
    public float getYRot() {
        return yRot;
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        this.rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yRot), (float) -Math.toRadians(xRot), 0.0F);
    }

    /** Sets the yaw and pitch the camera-angle listeners chose. */
    public void setAnglesInternal(float yRot, float xRot) {
        setRotation(yRot, xRot);
    }

    public Quaternionf rotation() {
        return rotation;
    }

    /** The unit vector the camera looks along. */
    public Vector3f getLookVector() {
        return new Vector3f(0.0F, 0.0F, -1.0F).rotate(rotation);
    }
}
