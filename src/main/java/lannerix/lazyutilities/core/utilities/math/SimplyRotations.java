/*
 * Float angle constants in radians for four cardinal and four diagonal directions, with DOWN at
 * zero, LEFT and UP positive and RIGHT negative, so every value lies within -π to π.
 */
package lannerix.lazyutilities.core.utilities.math;

public final class SimplyRotations {

    private SimplyRotations() {
    }

    // Cardinales
    public static final float DOWN         =  0.0F;
    public static final float LEFT      =  (float) (Math.PI / 2);
    public static final float UP =  (float) Math.PI;
    public static final float RIGHT =  (float) (-Math.PI / 2);

    // Diagonales
    public static final float DOWN_LEFT    =  (float) (Math.PI / 4);
    public static final float UP_LEFT =  (float) (3 * Math.PI / 4);
    /**
     * Each diagonal sits halfway between its two cardinals, e.g. UP_RIGHT is between UP and RIGHT
     * expressed through -π rather than +π.
     */
    public static final float UP_RIGHT = (float) (-3 * Math.PI / 4);
    public static final float DOWN_RIGHT    = (float) (-Math.PI / 4);
}
