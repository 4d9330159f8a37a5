/*
 * Builds a client-side NeoForge config spec holding four integer screen offsets for the ultimate
 * skill bar and its name label, and exposes each through a static getter. The static block defines
 * all four values inside one pushed section, pops it, and only then builds the spec, so every
 * ModConfigSpec.IntValue handle is assigned before BETTERCOMBAT_CONFIG exists. The getters call
 * get() on those handles and return whatever value the loaded config currently holds.
 */
package lannerix.lazyutilities.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class BetterCombatModuleConfigClient {
    public static final ModConfigSpec BETTERCOMBAT_CONFIG;
    public static final ModConfigSpec.IntValue ULTIMATE_BAR_X;
    public static final ModConfigSpec.IntValue ULTIMATE_BAR_Y;
    public static final ModConfigSpec.IntValue ULTIMATE_SKILL_NAME_X;
    public static final ModConfigSpec.IntValue ULTIMATE_SKILL_NAME_Y;


    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("Lazy Utilities (Better Combat Module -/- Render)");
        // The range is the full int span, so any integer passes validation, including negative
        // offsets such as the default of -65 for the bar's Y.
        ULTIMATE_BAR_X = builder.comment(
                "X position of the UltimateSkill bar if it is of Charge Type"
        ).defineInRange(
                "ultimateSkillBarX",
                0,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        ULTIMATE_BAR_Y = builder.comment(
                "Y position of the UltimateSkill bar if it is of Charge Type"
        ).defineInRange(
                "ultimateSkillBarY",
                -65,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        ULTIMATE_SKILL_NAME_X = builder.comment(
                "X position of the UltimateSkill name if it is of Charge Type"
        ).defineInRange(
                "ultimateSkillNameX",
                50,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        ULTIMATE_SKILL_NAME_Y = builder.comment(
                "Y position of the UltimateSkill name if it is of Charge Type"
        ).defineInRange(
                "ultimateSkillNameY",
                -10,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        builder.pop();
        BETTERCOMBAT_CONFIG = builder.build();
    }

    /**
     * Each getter unboxes the Integer from get() and caches nothing, so a changed config value
     * shows up on the next call.
     */
    public static int getUltimateBarX() {
        return ULTIMATE_BAR_X.get();
    }

    public static int getUltimateBarY() {
        return ULTIMATE_BAR_Y.get();
    }

    public static int getUltimateSkillNameX() {
        return ULTIMATE_SKILL_NAME_X.get();
    }

    public static int getUltimateSkillNameY() {
        return ULTIMATE_SKILL_NAME_Y.get();
    }
}
