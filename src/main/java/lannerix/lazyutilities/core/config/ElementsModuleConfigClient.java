/*
 * Builds a client config spec with three boolean tooltip-rendering switches in one section and
 * exposes each through a static getter that reads the current value. allowAttributes defaults to
 * true, while both physical switches default to false.
 */
package lannerix.lazyutilities.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ElementsModuleConfigClient {
    public static final ModConfigSpec ELEMENTS_CONFIG;
    public static final ModConfigSpec.BooleanValue ALLOW_ATTRIBUTES;

    public static final ModConfigSpec.BooleanValue ALLOW_PHYSICAL_ATTRIBUTES;
    public static final ModConfigSpec.BooleanValue ALLOW_PHYSICAL_IMPACT_ATTRIBUTES;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("Lazy Utilities (Element Module -/- Client)");
        ALLOW_ATTRIBUTES = builder.comment(
                "Allows rendering of the elemental damage type or physical damage type on the item's tooltip"
        ).define("allowAttributes", true);

        // The two physical flags are independent values, and nothing here links them to
        // allowAttributes, so any combination of the three can be stored.
        ALLOW_PHYSICAL_ATTRIBUTES = builder.comment(
                "renders physical damage type on the item's tooltip"
        ).define("allowPhysicalAttributes", false);

        ALLOW_PHYSICAL_IMPACT_ATTRIBUTES = builder.comment(
                "renders physical impact damage type on the item's tooltip"
        ).define("allowPhysicalImpactAttributes", false);

        builder.pop();

        ELEMENTS_CONFIG = builder.build();
    }

    public static boolean isAllowAttributes() {
        return ALLOW_ATTRIBUTES.get();
    }

    /**
     * This getter reads ALLOW_PHYSICAL_ATTRIBUTES, the allowPhysicalAttributes key.
     */
    public static boolean isAllowPhysicalAttribute() {
        return ALLOW_PHYSICAL_ATTRIBUTES.get();
    }

    public static boolean isAllowPhysicalImpactAttribute() {
        return ALLOW_PHYSICAL_IMPACT_ATTRIBUTES.get();
    }
}
