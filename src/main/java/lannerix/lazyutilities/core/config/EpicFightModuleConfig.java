/*
 * Builds a config spec with a single debugging switch, depurateRedirectorZip, which defaults to
 * false, and provides a guarded getter for it.
 */
package lannerix.lazyutilities.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

@SuppressWarnings("unused")
public class EpicFightModuleConfig {
    public static final ModConfigSpec EPICFIGHT_CONFIG;
    public static final ModConfigSpec.BooleanValue DEPURATE_REDIRECTOR;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("Lazy Utilities (EpicFight Module -/- Debugging)");

        DEPURATE_REDIRECTOR = builder.comment(
                "Displays redirected entries in the redirection system for the " +
                        ".minecraft/lazy_utilities/epicfight/*.zip folder"
        ).define("depurateRedirectorZip", false);

        builder.pop();
        EPICFIGHT_CONFIG = builder.build();
    }

    /**
     * Any exception thrown while reading the value, for example one raised when it is read before
     * the config is loaded, is caught and reported as false, the same as the default.
     */
    public static boolean isDepurateRedirector() {
        try {
            return DEPURATE_REDIRECTOR.get();
        } catch (Exception e) {
            return false;
        }
    }
}
