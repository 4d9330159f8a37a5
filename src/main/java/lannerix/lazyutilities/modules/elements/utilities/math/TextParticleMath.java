package lannerix.lazyutilities.modules.elements.utilities.math;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Complex Math for Floating Damage Text Particle generation.
 */
@SuppressWarnings("ClassEscapesDefinedScope")
class TextParticleMath {

    /**
     * Returns a random edge of whichever positions (with few adjustments).
     *
     * @return The coordinates for the particle or else; required by the Vec3D to be spawned.
     */
    protected static Vec3 getRandomEdgePosition(LivingEntity targetEntity) {
        float width = targetEntity.getBbWidth() / 2;
        // Height is stretched by 1.5, so points can rise up to half the entity's height above its
        // top.
        float height = (targetEntity.getBbHeight() * 1.5f);
        RandomSource random = targetEntity.getRandom();

        // Each horizontal offset is pushed past the half width by up to 0.2 blocks, so the point
        // sits just outside the box edge rather than on it.
        double offsetX = (random.nextBoolean() ? 1 : -1) * (width + (random.nextFloat() * .2f));
        double offsetY = (random.nextFloat() * height);
        double offsetZ = (random.nextBoolean() ? 1 : -1) * (width + (random.nextFloat() * .2f));

        // Zeroing one axis keeps the point on a face instead of a corner; for a 0.6 wide mob one
        // of X or Z ends between 0.3 and 0.5 from centre and the other is exactly 0.
        if (random.nextBoolean()) offsetX = 0d;
        else offsetZ = 0d;

        return new Vec3(targetEntity.getX() + offsetX, targetEntity.getY() + offsetY, targetEntity.getZ() + offsetZ);
    }

    protected static Vec3 getSmartEdgePosition(LivingEntity targetEntity, @Nullable Entity attackerEntity) {
        AABB boundingBox = targetEntity.getBoundingBox();  // Axis Aligned Bounding Box
        RandomSource random = targetEntity.getRandom();

        // Get the center position of the entity
        double centerX = (boundingBox.minX + boundingBox.maxX) / 2;
        double centerY = (boundingBox.minY + boundingBox.maxY) / 2;
        double centerZ = (boundingBox.minZ + boundingBox.maxZ) / 2;

        // Calculate dimensions of the bounding box
        double widthX = boundingBox.maxX - boundingBox.minX;
        double widthZ = boundingBox.maxZ - boundingBox.minZ;
        double height = boundingBox.maxY - boundingBox.minY;

        // Always within 40% of the height above or below the center
        double maxVerticalOffset = height * 0.4;
        // A random value in -1..1 scaled by 40% of the height; a 1.8 tall entity gives a vertical
        // spread of plus or minus 0.72 around its centre.
        double offsetY = centerY + (random.nextDouble() * 2 - 1) * maxVerticalOffset;

        // If we have an attacker, place particles on the side facing them
        // Otherwise, place randomly around the perimeter
        double offsetX, offsetZ;
        if (attackerEntity != null) {
            // Get vector from target to attacker
            Vec3 attackerPos = attackerEntity.position();
            Vec3 targetPos = targetEntity.position();

            double directionX = attackerPos.x - targetPos.x;
            double directionZ = attackerPos.z - targetPos.z;

            // Normalize the direction
            double length = Math.sqrt(directionX * directionX + directionZ * directionZ);
            // When the attacker stands exactly above or below, the length is zero and the
            // direction stays (0, 0), so the point falls near the centre plus jitter instead of
            // dividing by zero.
            if (length > 0) {
                directionX /= length;
                directionZ /= length;
            }

            // Project to the edge of the bounding box
            // Get the edges facing the attacker direction
            double edgeX = directionX * (widthX / 2);
            // This projects onto an ellipse of half width and half depth, not onto the box
            // corners, so a diagonal attacker yields a point inside the corner.
            double edgeZ = directionZ * (widthZ / 2);

            // Add slight randomization
            double randomFactor = 0.1 + random.nextDouble() * 0.2; // 0.1 to 0.3 blocks of variation
            // The jitter is symmetric, up to plus or minus 0.3 blocks on each axis independently
            // of the facing direction.
            offsetX = edgeX + (random.nextDouble() * 2 - 1) * randomFactor;
            offsetZ = edgeZ + (random.nextDouble() * 2 - 1) * randomFactor;
        } else {
            // Generate random position on perimeter
            // Generate a random angle for parameterization
            double angle = random.nextDouble() * Math.PI * 2;

            // Convert to ellipse parameters (accounting for different width/depth)
            double radiusX = widthX / 2;
            double radiusZ = widthZ / 2;

            // Without an attacker the angle is uniform, so points are spread around an ellipse
            // inscribed in the box footprint.
            offsetX = Math.cos(angle) * radiusX;
            offsetZ = Math.sin(angle) * radiusZ;

            // Add slight randomization
            double randomFactor = 0.1 + random.nextDouble() * 0.2;
            offsetX += (random.nextDouble() * 2 - 1) * randomFactor;
            offsetZ += (random.nextDouble() * 2 - 1) * randomFactor;
        }

        return new Vec3(centerX + offsetX, offsetY, centerZ + offsetZ);
    }

    /**
     * Returns a position with an extra 'cluster' parameterization around the center of the target. This simulates a
     * centralized point of generation with different sized particles.
     * <p>
     * Non guaranteed position, on the go adjustments; if cluster overflows it will be limited by the scale factor.
     * <p>
     * <b>Not</b> suited for fixed generation.
     *
     * @param targetEntity The entity which calculates the position, and also its the parent of the cluster, shouldn't be null
     */
    protected static Vec3 getRandomClusterPosition(LivingEntity targetEntity, double scaleFactor, double dilationFactor) {
        AABB box = targetEntity.getBoundingBox();
        RandomSource random = targetEntity.getRandom();

        // box center calculation
        double wX = (box.minX + box.maxX) / 2;
        double wY = (box.minY + box.maxY) / 2;
        double wZ = (box.minZ + box.maxZ) / 2;

        // Random offset around the center
        double nX = (random.nextDouble() * 2d - 1) * scaleFactor;
        // dilationFactor stretches only the vertical range before the cap is applied.
        double nY = (random.nextDouble() * 2d - 1) * scaleFactor * dilationFactor;
        double nZ = (random.nextDouble() * 2d - 1) * scaleFactor;

        // We limit the movement up to 'scaleFactor' the target AABB
        double distance = Math.sqrt(nX * nX + nY * nY + nZ * nZ);
        // Only the overshooting vector is rescaled onto the sphere of radius scaleFactor, so a
        // dilationFactor above 1 can stretch Y only until that cap; for example nY of 2 with
        // scaleFactor 1 is pulled back to length 1.
        if (distance > scaleFactor) {
            nX *= scaleFactor / distance;
            nY *= scaleFactor / distance;
            nZ *= scaleFactor / distance;
        }

        return new Vec3(wX + nX, wY + nY, wZ + nZ);
    }

    /**
     * Returns a smartEdge based position, with an extra 'cylindrical' parameterization. This simulates a centralized point
     * of generation with different sized particles.
     * <p>
     * Non guaranteed position, on the go adjustments; the {@code baseRadiusMultiplier} scales the cylinder radius
     * and the YDelta is adjusted based on the {@code vSpread}.
     * <p>
     * <b>Not</b> suited for fixed generation.
     * <p>
     * To get an optimal cylindrical distribution of particles (considering a circle) a base ray is forced and minimal
     * offsets are pre-attempted and the required dimensions is forwarded afterwards.
     *
     * @param targetEntity The entity which calculates the position, and also its the parent of the cylinder, shouldn't be null
     */
    protected static Vec3 getCylindricalEdgePosition(LivingEntity targetEntity, @Nullable Entity attackerEntity, double baseRadiusMultiplier, double vSpread, double hSpreadDeltaX, double hSpreadDeltaZ) {

        AABB targetAABB = targetEntity.getBoundingBox();
        RandomSource random = targetEntity.getRandom();

        // Get the base central and auxiliary points.
        double wX = (targetAABB.minX + targetAABB.maxX) / 2;
        double wY = (targetAABB.minY + targetAABB.maxY) / 2;
        double wZ = (targetAABB.minZ + targetAABB.maxZ) / 2;

        // We calculate the width and the depth to later on only use them once and this possibly to optimize some formulas
        // that depends on their values; since the actual bounding box value has to be calculated through addition by subtraction.
        double width = targetAABB.maxX - targetAABB.minX;
        double depth = targetAABB.maxZ - targetAABB.minZ;
        double height = targetAABB.maxY - targetAABB.minY;

        // sqrt(2) times half the larger side is the half diagonal of a square footprint, so at
        // multiplier 1 a 0.6 wide box gives a radius of about 0.42, which clears the corners.
        double cylinderBase = Math.sqrt(2) * Math.max(width, depth) / 2 * baseRadiusMultiplier;

        // vSpread scales the full height, so a vSpread of 0.5 already reaches the top and bottom
        // of the box.
        double offsetY = wY + (random.nextDouble() * 2d - 1) * height * vSpread;
        // Basically we generate a random number between -1 and 1 and multiply this by the
        // height times a factor that tries to match the vertical space
        // This leaves us with a range between -1 * height * vSpread and 1 * height * vSpread.

        // Direction calculation
        double angle = (attackerEntity != null) ?
                Math.atan2(attackerEntity.getZ() - wZ, attackerEntity.getX() - wX) :
                /* sets a random angle otherwise */ (random.nextDouble() * 2 * Math.PI);

        // Add variation to radius (within 10% of the base)
        double radiusVariation = cylinderBase + (random.nextDouble() - 0.5) * cylinderBase * 0.2;
        double x = Math.cos(angle) * radiusVariation;
        double z = Math.sin(angle) * radiusVariation;

        // Add random horizontal variation (prevents perfect circle)
        double horizontalVariationX = (random.nextDouble() * 2 - 1) * hSpreadDeltaX;
        double horizontalVariationZ = (random.nextDouble() * 2 - 1) * hSpreadDeltaZ;

        return new Vec3(wX + x + horizontalVariationX, offsetY, wZ + z + horizontalVariationZ);
    }

    /**
     * Enhanced cylindrical edge position with more dynamic spread patterns.
     *
     * @param targetEntity         The entity targetted.
     * @param attackerEntity       The entity attacking.
     * @param baseRadiusMultiplier The base radius.
     * @param volumetricSpread     The horizontal spread.
     * @param borderSpread         The vertical spread.
     * @param random               The random source used for the spread.
     * @return A position for the particle.
     */
    @SuppressWarnings("unused")
    protected static Vec3 getAdvancedCylindricalEdgePosition(LivingEntity targetEntity, @Nullable Entity attackerEntity, double baseRadiusMultiplier, double volumetricSpread, double borderSpread, RandomSource random) {
        // Place particles on the side facing the attacker
        Vec3 AperturePoint = getAperturePoint(targetEntity, attackerEntity, baseRadiusMultiplier);

        // Now apply spread only in the monitor plane
        Vec3 finalPosition = (attackerEntity != null) ? applyMonitorSpread(AperturePoint, attackerEntity, volumetricSpread, borderSpread, random)
                : getCylindricalEdgePosition(targetEntity, attackerEntity, baseRadiusMultiplier, borderSpread, volumetricSpread, volumetricSpread);

        return finalPosition;
    }

    protected static Vec3 getAperturePoint(LivingEntity targetEntity, @Nullable Entity attackerEntity, double baseRadiusMultiplier) {
        AABB targetAABB = targetEntity.getBoundingBox();

        double wX = (targetAABB.minX + targetAABB.maxX) / 2.0;
        double wY = (targetAABB.minY + targetAABB.maxY) / 2.0;
        double wZ = (targetAABB.minZ + targetAABB.maxZ) / 2.0;

        double width = targetAABB.maxX - targetAABB.minX;
        double depth = targetAABB.maxZ - targetAABB.minZ;

        double cylinderRadius = Math.sqrt(2) * Math.max(width, depth) / 2 * baseRadiusMultiplier;

        double angle = (attackerEntity != null) ?
                Math.atan2(attackerEntity.getZ() - wZ, attackerEntity.getX() - wX) :
                targetEntity.getRandom().nextDouble() * 2 * Math.PI;

        // Position on cylinder edge (only radial coordinates)
        double x = wX + Math.cos(angle) * cylinderRadius;
        // The aperture point stays at the vertical centre; any height change comes only from the
        // later spread.
        double y = wY; // Keep the target's vertical center
        double z = wZ + Math.sin(angle) * cylinderRadius;

        return new Vec3(x, y, z);
    }

    protected static Vec3 applyMonitorSpread(Vec3 aperturePoint, Entity attackerEntity, double horizontalSpread, double verticalSpread,
                                           RandomSource random) {
        // Calculate direction from particle to player (horizontal plane only)
        Vec3 toPlayer = new Vec3(
                attackerEntity.getX() - aperturePoint.x,
                0, // Ignore vertical difference
                attackerEntity.getZ() - aperturePoint.z
        ).normalize();

        // Get perpendicular vector in horizontal plane (like a monitor facing)
        Vec3 up = new Vec3(0, 1, 0);
        // Crossing the horizontal attacker direction with up gives a sideways axis, so the spread
        // forms a plane facing the attacker.
        Vec3 right = toPlayer.cross(up).normalize();

        // Add spread within the "monitor plane"
        double horizontalOffset = (random.nextDouble() * 2 - 1) * horizontalSpread;
        double verticalOffset = (random.nextDouble() * 2 - 1) * verticalSpread;

        Vec3 spreadOffset = right.scale(horizontalOffset)
                .add(up.scale(verticalOffset));

        return aperturePoint.add(spreadOffset);
    }
}
