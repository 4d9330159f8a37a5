// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.utils.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * A 4x4 transform acting on column vectors. {@code mulBack} and {@code mulFront} change this
 * matrix and return it, so chains build one matrix.
 */
public class OpenMatrix4f {
    private final Matrix4f matrix;

    /** The identity. */
    public OpenMatrix4f() {
        this.matrix = new Matrix4f();
    }

    public OpenMatrix4f(OpenMatrix4f other) {
        this.matrix = new Matrix4f(other.matrix);
    }

    public static OpenMatrix4f createTranslation(float x, float y, float z) {
        OpenMatrix4f result = new OpenMatrix4f();
        result.matrix.translation(x, y, z);
        return result;
    }

    /** A rotation of the given degrees about the axis (normalized here). */
    public static OpenMatrix4f createRotatorDeg(float degrees, Vec3f axis) {
        float length = axis.length();
        OpenMatrix4f result = new OpenMatrix4f();
        if (length == 0.0F) return result;
        result.matrix.rotation((float) Math.toRadians(degrees), axis.x / length, axis.y / length, axis.z / length);
        return result;
    }

    /** this = this * right: {@code right} applies first. */
    public OpenMatrix4f mulBack(OpenMatrix4f right) {
        matrix.mul(right.matrix);
        return this;
    }

    /** this = left * this: {@code left} applies last. */
    public OpenMatrix4f mulFront(OpenMatrix4f left) {
        matrix.mulLocal(left.matrix);
        return this;
    }

    /** The point {@code vec} moved by the matrix. */
    public static Vec3 transform(OpenMatrix4f matrix, Vec3 vec) {
        Vector4f result = matrix.matrix.transform(new Vector4f((float) vec.x, (float) vec.y, (float) vec.z, 1.0F));
        return new Vec3(result.x, result.y, result.z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OpenMatrix4f other && other.matrix.equals(matrix);
    }

    @Override
    public int hashCode() {
        return matrix.hashCode();
    }

    @Override
    public String toString() {
        return "OpenMatrix4f" + matrix;
    }
}
