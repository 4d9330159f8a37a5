/*
 * Builds the common config spec with one enum value that chooses how runtime errors in the Epic
 * Fight module are handled, and exposes it through a getter. The key is
 * fatalEpicFightRuntimeHandler, placed in the main modules section and defaulting to
 * ExecutionStatement.ExecutionPolicy.RESIST.
 */
package lannerix.lazyutilities.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

@SuppressWarnings("all")
public class LazyUtilitiesConfigCommon {
    public static final ModConfigSpec LAZY_UTILITIES_COMMON_CONFIG;

    public static final ModConfigSpec.EnumValue<ExecutionStatement.ExecutionPolicy> LZ_SYSTEM_RUNNER;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("Lazy Utilities - Modules -/- Main");
        // defineEnum takes the accepted values from the default's enum class, so only
        // ExecutionPolicy constants are valid for this key.
        LZ_SYSTEM_RUNNER = builder.comment(
                "Determine how the Epic Fight module (LZM: Epic Fight) will handle errors.\n\n" +
                        "RESIST: It increases the system's resilience, preventing executions from collapsing when" +
                        " errors occur.\n\n" +
                        "ABORT: Close the game immediately if you encounter a fatal error; as a result, you will get" +
                        " debugging. If you are in a development environment, this option will be the preferred one " +
                        "regardless of what you select."
        ).defineEnum("fatalEpicFightRuntimeHandler",ExecutionStatement.ExecutionPolicy.RESIST);
        builder.pop();
        LAZY_UTILITIES_COMMON_CONFIG = builder.build();
    }

    /**
     * Returns the stored constant directly, with no fallback if the read throws.
     */
    public static ExecutionStatement.ExecutionPolicy getErrorHandlerEpicFight() {
        return LZ_SYSTEM_RUNNER.get();
    }
}
