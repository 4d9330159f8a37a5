/*
 * Builds a client config spec with one codex switch, renderArmorStand, which defaults to true and
 * is read through a single guarded getter.
 */
package lannerix.lazyutilities.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

@SuppressWarnings("unused")
public class LazyUtilitiesConfigClient {
    public static final ModConfigSpec LAZY_UTILITIES_CONFIG;
    public static final ModConfigSpec.BooleanValue ALLOW_RENDER_STAND_IN_CODEX;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("Lazy Utilities -/- Codex");

        ALLOW_RENDER_STAND_IN_CODEX = builder.comment(
                "Allows you to render the Armor Stand carried by the armor, when an Armor Code details " +
                        " is opened."
        ).define("renderArmorStand", true);

        builder.pop();
        LAZY_UTILITIES_CONFIG = builder.build();
    }

    /**
     * Returns the renderArmorStand value; if get() throws, the catch returns true, which matches
     * the default, so the read falls back to rendering the stand.
     */
    public static boolean isDepurateRedirector() {
        try {
            return ALLOW_RENDER_STAND_IN_CODEX.get();
        } catch (Exception e) {
            return true;
        }
    }
}
