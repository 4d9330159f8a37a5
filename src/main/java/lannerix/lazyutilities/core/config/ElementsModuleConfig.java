/*
 * Defines a NeoForge config spec with two boolean switches for the element system and four boolean
 * debug flags, and exposes each through a static getter. The static block fills two separate
 * sections, each opened with push and closed with pop before the next begins, so the keys land in
 * distinct groups and the builder is back at the root when build() runs. All six values default to
 * false. The getters read the live value on each call and hold no state of their own.
 */
package lannerix.lazyutilities.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

@SuppressWarnings("unused")
public class ElementsModuleConfig {
    public static final ModConfigSpec ELEMENTS_CONFIG;
    public static final ModConfigSpec.BooleanValue ALLOW_REACTIONS;
    public static final ModConfigSpec.BooleanValue ALLOW_ELEMENTS_IN_ENVIRONMENT;
    public static final ModConfigSpec.BooleanValue DEPURATE_REACTIONS;
    public static final ModConfigSpec.BooleanValue DEPURATE_ICD;
    public static final ModConfigSpec.BooleanValue DEPURATE_ERCS;
    public static final ModConfigSpec.BooleanValue DEPURATE_DAMAGE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("Lazy Utilities (Element Module -/- System)");

        // The getter reports the stored value of this key; with the default of false,
        // isAllowReactions() returns false until the config sets it to true.
        ALLOW_REACTIONS = builder.comment(
                "Disables reactions; that is, elements can no longer interact with other elements"
        ).define("allowReactions", false);
        ALLOW_ELEMENTS_IN_ENVIRONMENT = builder.comment(
                "Prevents the environment from adding elements to living entities"
        ).define("allowElementsInEnvironment", false);
        builder.pop();

        // This second section opens only after the first pop, so these four debug keys are
        // siblings of the system section rather than nested inside it.
        builder.push("Lazy Utilities (Element Module -/- Debugging)");
        DEPURATE_REACTIONS = builder.comment(
                "Allows debugging of data supplied by the elementary reaction matrix"
        ).define("depurateReactions", false);
        DEPURATE_ICD = builder.comment(
                "Allows debugging of data supplied by ICD (Internal Cooldown Dealer) System, " +
                        "allows obtaining the weapon element, the causing entity and the target " +
                        "and transferring data to the target entity"
        ).define("depurateICD", false);
        DEPURATE_ERCS = builder.comment(
                "Allows debugging of data supplied by ERCS (Elemental Reactions Cooldown System), " +
                        "provides the re-addition time for each elementary reaction, both for forward and " +
                        "reverse"
        ).define("depurateERCS", false);
        DEPURATE_DAMAGE = builder.comment(
                "Allows debugging of data supplied by EDS (Elemental Damage System), shows how the " +
                        "characteristics apply to damage caused by the player or as a result of the player"
        ).define("depurateDamage", false);

        builder.pop();

        ELEMENTS_CONFIG = builder.build();
    }

    public static boolean isAllowReactions() {
        return ALLOW_REACTIONS.get();
    }

    public static boolean isAllowElementsInEnvironment() {
        return ALLOW_ELEMENTS_IN_ENVIRONMENT.get();
    }

    public static boolean isDepurateReactions() {
        return DEPURATE_REACTIONS.get();
    }


    public static boolean isDepurateICD() {
        return DEPURATE_ICD.get();
    }

    public static boolean isDepurateERCS() {
        return DEPURATE_ERCS.get();
    }

    /**
     * This getter returns the depurateDamage value held in DEPURATE_DAMAGE.
     */
    public static boolean isDepurateEDS() {
        return DEPURATE_DAMAGE.get();
    }

}
