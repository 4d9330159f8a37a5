package lannerix.lazyutilities.modules.epicfight.weaponry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.phys.Vec3;

/**
 * Turns a weaponry shape into points and moves them: sampling, offset, mirror, rotation and the Z
 * flip applied before the points meet the joint.
 */
public class ShapeMathModifiers {

    /**
     * How many points a shape gets: one per unit of size and density, at least one.
     */
    private static int pointCount(double size, double density) {
        // size 2.5 with density 2 gives ceil(5) = 5. size 0.1 with density 1 gives 1. Zero or
        // negative products also give 1, so callers never divide by zero.
        return Math.max(1, (int) Math.ceil(size * density));
    }

    /**
     * Points along the curve for t from 0 to 1, both ends included.
     */
    public static List<Vec3> sampleCurve(ShapeComputingSystem.ShapeFunction shape, double size, double density) {
        // A curve gets segments + 1 points. With 4 segments, t is 0, 0.25, 0.5, 0.75 and 1.
        int segments = pointCount(size, density);
        List<Vec3> points = new ArrayList<>(segments + 1);
        for (int i = 0; i <= segments; i++) {
            points.add(shape.compute((double) i / segments, size));
        }
        return points;
    }

    /**
     * Random points spread over the volume or area of the shape.
     */
    public static List<Vec3> sampleDistribution(ShapeComputingSystem.DistributionShape shape, double size, double density, Random random) {
        // Exactly count points, each drawn from random, so the same seed gives the same points.
        int count = pointCount(size, density);
        List<Vec3> points = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            points.add(shape.sample(random, size));
        }
        return points;
    }

    /**
     * Returns a new list. The input is never changed, here or in the other modifiers.
     */
    public static List<Vec3> applyOffset(List<Vec3> points, Vec3 offset) {
        List<Vec3> moved = new ArrayList<>(points.size());
        for (Vec3 point : points) {
            moved.add(point.add(offset));
        }
        return moved;
    }

    /**
     * The points and, beside them, their copies mirrored across the X axis (x negated).
     */
    public static List<Vec3> applyMirror(List<Vec3> points) {
        // The list is twice as long: the originals first, then their mirrors in the same order, so
        // point i's mirror is at i + n. A point on x = 0 appears twice.
        List<Vec3> mirrored = new ArrayList<>(points.size() * 2);
        mirrored.addAll(points);
        for (Vec3 point : points) {
            mirrored.add(new Vec3(-point.x, point.y, point.z));
        }
        return mirrored;
    }

    /**
     * Rotates each point by the given angles in degrees, around X, then Y, then Z.
     */
    public static List<Vec3> applyRotation3D(List<Vec3> points, float xRotation, float yRotation, float zRotation) {
        // Vec3 rotations take radians. The order X, Y, Z matters. A 90 degree Y rotation turns (0,
        // 0, 1) into about (1, 0, 0).
        float x = (float) Math.toRadians(xRotation);
        float y = (float) Math.toRadians(yRotation);
        float z = (float) Math.toRadians(zRotation);
        List<Vec3> rotated = new ArrayList<>(points.size());
        for (Vec3 point : points) {
            rotated.add(point.xRot(x).yRot(y).zRot(z));
        }
        return rotated;
    }

    /**
     * Negates only z. Applying it twice gives the points back.
     */
    public static List<Vec3> invertZ(List<Vec3> points) {
        List<Vec3> inverted = new ArrayList<>(points.size());
        for (Vec3 point : points) {
            inverted.add(new Vec3(point.x, point.y, -point.z));
        }
        return inverted;
    }
}
