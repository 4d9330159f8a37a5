/*
 * Turns a shape type and its numbers into point generators in local space. Curve shapes map a
 * parameter t from 0 to 1, plus a size, to one point; distribution shapes draw a random point
 * inside a box scaled by size. ShapeTypes.fromString converts type text to a constant, both when
 * configs are parsed and when they are built.
 */
package lannerix.lazyutilities.modules.epicfight.weaponry;

import java.util.Locale;
import java.util.Random;

import net.minecraft.world.phys.Vec3;

import lannerix.lazyutilities.core.exceptions.OutrangePacketException;

public class ShapeComputingSystem {

    public enum ShapeTypes {
        LINEAR, PARABOLIC, ARC, SQUARE, CUBE;

        /**
         * Upper-cases with Locale.ROOT, so "arc" and "Arc" both give ARC under any default locale.
         * An unknown or null value is rethrown as OutrangePacketException instead of the JDK
         * exception.
         */
        public static ShapeTypes fromString(String value) {
            try {
                return ShapeTypes.valueOf(value.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException | NullPointerException e) {
                throw new OutrangePacketException("Assigned value of type is null or out of range, type is: " + value);
            }
        }
    }


    /** Parametric Function with a curve to fill applying shape functions */
    public interface ShapeFunction {
        /** @param t 0-1, size see RawShapeConfig
         * @return Vec3
         * (x=horizontal, y=vertical, z=depth) */
        Vec3 compute(double t, double size);
    }

    /** Random inside volume (like a square or cube) */
    public interface DistributionShape {
        Vec3 sample(Random rand, double size);
    }

    //Shape Functions Impl

    public static class LinearShape implements ShapeFunction {

        @Override
        public Vec3 compute(double t, double size) {
            return new Vec3(0, 0, t * size);
        }
    }

    public record ParabolicShape(double height) implements ShapeFunction {

        @Override
        public Vec3 compute(double t, double size) {
            double z = t * size;
            double centered = t - 0.5;
            // The peak is height at t = 0.5, and the curve falls to 0 at both ends. For t = 0.25,
            // centered = -0.25, so y = -4h·0.0625 + h = 0.75h.
            double y = -4.0 * height * centered * centered + height;
            return new Vec3(0, y, z);
        }
    }

    public record ArcShape(double angleRad) implements ShapeFunction {

        // The given angle is in degrees and is stored converted to radians
        public ArcShape(double angleRad) {
            // For an input of 90, angleRad becomes π/2. compute then sweeps from (size, 0, 0) at t
            // = 0 to (0, 0, size) at t = 1, on a circle of radius size around the origin.
            this.angleRad = Math.toRadians(angleRad);
        }

        @Override
        public Vec3 compute(double t, double size) {
            double currentAngle = t * angleRad;
            double x = Math.cos(currentAngle) * size;
            double z = Math.sin(currentAngle) * size;
            return new Vec3(x, 0, z);
        }
    }

    //Distribution Shapes Impl

    public record SquareDistribution(double width, double depth) implements DistributionShape {

        @Override
        public Vec3 sample(Random random, double size) {
            // nextDouble lies in [0, 1), so each axis spans [-width·size/2, width·size/2), centred
            // on the origin. With width 2 and size 3, x falls in [-3, 3).
            double x = (random.nextDouble() - 0.5) * width * size;
            double z = (random.nextDouble() - 0.5) * depth * size;
            return new Vec3(x, 0, z);
        }
    }

    public record CubeDistribution(double width, double height, double depth) implements DistributionShape {

        @Override
        public Vec3 sample(Random random, double size) {
            double x = (random.nextDouble() - 0.5) * width * size;
            double y = (random.nextDouble() - 0.5) * height * size;
            double z = (random.nextDouble() - 0.5) * depth * size;
            return new Vec3(x, y, z);
        }
    }
}
