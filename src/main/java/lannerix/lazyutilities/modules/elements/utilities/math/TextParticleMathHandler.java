package lannerix.lazyutilities.modules.elements.utilities.math;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.exceptions.OutrangePacketException;

public class TextParticleMathHandler {

    /**
     * Method to instance the position and retrieve it along;
     * <p>
     * Doesn't accept multiple param generations since it will be user led override at least first.
     *
     * @param posType The chosen math calculation.
     */
    public static Vec3 posGenerator(PosGeneratorType posType, TextParticleMathPacket mathPacket) {
        // The null case is listed so that a null type ends in the same exception as an unknown one
        // instead of a NullPointerException.
        return switch (posType) {
            case RANDOM_EDGE -> getRandomEdge(mathPacket);
            case SMART_EDGE -> getSmartEdge(mathPacket);
            case RANDOM_CLUSTER -> getRandomCluster(mathPacket);
            case CYLINDRICAL_EDGE -> getCylindricalEdge(mathPacket);
            case ADVANCED_CYLINDRICAL_EDGE -> getAdvancedCylindricalEdge(mathPacket);
            case null, default -> throw new OutrangePacketException("Parameterization attempt out of range");
        };
    }

    /**
     * Calculates a random edge position for the text particle.
     */
    private static Vec3 getRandomEdge(TextParticleMathPacket mathPacket) {
        return TextParticleMath.getRandomEdgePosition(mathPacket.targetEntity);
    }

    /**
     * Calculates a smarter edge position facing the attacker, if any.
     */
    private static Vec3 getSmartEdge(TextParticleMathPacket mathPacket) {
        return TextParticleMath.getSmartEdgePosition(mathPacket.targetEntity, mathPacket.attackerEntity);
    }

    /**
     * Calculates a position within a spherical cluster with vertical elongation.
     */
    private static Vec3 getRandomCluster(TextParticleMathPacket mathPacket) {
        Double radiusKey = mathPacket.radiusKey;
        Double verticalKey = mathPacket.verticalKey;

        StringBuilder errorHandler = new StringBuilder();

        // All missing keys are collected before throwing, so one message names every null
        // parameter at once.
        if (radiusKey == null) errorHandler.append("[radiusKey = Null]");
        if (verticalKey == null) errorHandler.append("[verticalKey] = Null");
        if (!errorHandler.isEmpty()) {
            throw new OutrangePacketException(
                    "Random Cluster particle generation does not tolerate null params: " + errorHandler);
        }

        return TextParticleMath.getRandomClusterPosition(mathPacket.targetEntity, radiusKey, verticalKey);
    }

    /**
     * Calculates a position on a cylindrical edge around the entity.
     */
    private static Vec3 getCylindricalEdge(TextParticleMathPacket mathPacket) {
        Double radiusKey = mathPacket.radiusKey;
        Double verticalKey = mathPacket.verticalKey;
        Double horizontalKey = mathPacket.horizontalKey;

        StringBuilder errorHandler = new StringBuilder();

        if (radiusKey == null) errorHandler.append("[radiusKey = Null]");
        if (verticalKey == null) errorHandler.append("[verticalKey] = Null");
        if (horizontalKey == null) errorHandler.append("[horizontalKey] = Null");
        if (!errorHandler.isEmpty()) {
            throw new OutrangePacketException(
                    "Cylindrical Edge particle generation does not tolerate null params: " + errorHandler);
        }

        // The single horizontalKey feeds both the X and the Z spread, so this mode is always
        // symmetric horizontally.
        return TextParticleMath.getCylindricalEdgePosition(mathPacket.targetEntity, mathPacket.attackerEntity,
                radiusKey, verticalKey, horizontalKey, horizontalKey);
    }

    /**
     * Calculates a position on an advanced cylindrical edge with monitor-facing spread.
     */
    private static Vec3 getAdvancedCylindricalEdge(TextParticleMathPacket mathPacket) {
        Double radiusKey = mathPacket.radiusKey;
        Double verticalKey = mathPacket.verticalKey;
        Double horizontalKey = mathPacket.horizontalKey;

        StringBuilder errorHandler = new StringBuilder();

        if (radiusKey == null) errorHandler.append("[radiusKey = Null]");
        if (verticalKey == null) errorHandler.append("[verticalKey] = Null");
        if (horizontalKey == null) errorHandler.append("[horizontalKey] = Null");
        if (!errorHandler.isEmpty()) {
            throw new OutrangePacketException(
                    "Advanced Cylindrical Edge particle generation does not tolerate null params: " + errorHandler);
        }

        // radiusKey, verticalKey and horizontalKey go in as radius multiplier, volumetric spread
        // and border spread in that order, so the names do not line up with the method's
        // parameters.
        return TextParticleMath.getAdvancedCylindricalEdgePosition(mathPacket.targetEntity, mathPacket.attackerEntity,
                radiusKey, verticalKey, horizontalKey, mathPacket.targetEntity.getRandom());
    }

    /**
     * Packet pairs an entity and calculation parameters into a groupable object.
     * <p>
     * <hr>
     * Params might be unnecessary for some calculations, but they are there.
     * <p>
     * Localizes every possible fields for the calculation that the {@link TextParticleMath} may require
     */
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    public record TextParticleMathPacket(@NotNull LivingEntity targetEntity, @Nullable Entity attackerEntity,
                                         @Nullable Double radiusKey, @Nullable Double verticalKey,
                                         @Nullable Double horizontalKey) {
    }

    public enum PosGeneratorType {
        RANDOM_EDGE, SMART_EDGE, RANDOM_CLUSTER, CYLINDRICAL_EDGE, ADVANCED_CYLINDRICAL_EDGE
    }
}
