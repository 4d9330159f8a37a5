// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.flag;

/** The experimental features a pack asks for; the project's packs ask for none. */
public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {
    }

    public static FeatureFlagSet of() {
        return EMPTY;
    }
}
