/*
 * Builds one NeoForge config spec for floating text particles of elements and reactions. It holds
 * five numeric layout parameters (lifetime, scale, radius, vertical and horizontal) plus one color
 * integer for each element and reaction kind. The static block groups these into five sections,
 * pushing and popping each in turn before build() produces ELEMENTS_PARTICLE_CONFIG. Each getter
 * is a thin read of one value handle, and only the scale is converted (to float), so a changed
 * config value is seen on the next call.
 */
package lannerix.lazyutilities.core.config;

import net.neoforged.neoforge.common.ModConfigSpec;

@SuppressWarnings("unused")
public class ElementsModuleParticleConfig {
    public static final ModConfigSpec ELEMENTS_PARTICLE_CONFIG;
    public static final ModConfigSpec.DoubleValue SCALE_KEY;
    public static final ModConfigSpec.DoubleValue RADIUS_KEY;
    public static final ModConfigSpec.DoubleValue HORIZONTAL_KEY;
    public static final ModConfigSpec.DoubleValue VERTICAL_KEY;
    public static final ModConfigSpec.IntValue LIFE_TIME_KEY;
    public static final ModConfigSpec.IntValue PYRO_COLOR;
    public static final ModConfigSpec.IntValue HYDRO_COLOR;
    public static final ModConfigSpec.IntValue GEO_COLOR;
    public static final ModConfigSpec.IntValue ELECTRO_COLOR;
    public static final ModConfigSpec.IntValue CRYO_COLOR;
    public static final ModConfigSpec.IntValue FROZEN_COLOR;
    public static final ModConfigSpec.IntValue MELTED_DIRECT_COLOR;
    public static final ModConfigSpec.IntValue MELTED_INVERSE_COLOR;
    public static final ModConfigSpec.IntValue OVERLOAD_DIRECT_COLOR;
    public static final ModConfigSpec.IntValue OVERLOAD_INVERSE_COLOR;
    public static final ModConfigSpec.IntValue VAPORIZED_DIRECT_COLOR;
    public static final ModConfigSpec.IntValue VAPORIZED_INVERSE_COLOR;
    public static final ModConfigSpec.IntValue BURNING_COLOR;
    public static final ModConfigSpec.IntValue COLD_COLOR;
    public static final ModConfigSpec.IntValue ELECTROCHARGED_COLOR;
    public static final ModConfigSpec.IntValue CONDUCTOR_COLOR;
    public static final ModConfigSpec.IntValue ROOTED_COLOR;
    public static final ModConfigSpec.IntValue SUPERCONDUCTOR_COLOR;

    static {
        // One builder serves every section; its position in the section tree changes only through
        // the push and pop calls, which come in matched pairs below.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Text Parameters
        builder.push("Elemental Particle Text - Parms");
        // The int range of 20 to 80 is inclusive and the default equals its lower bound, so the
        // lifetime can be raised from the default but not lowered, and a stored 10 or 100 fails
        // the range check.
        LIFE_TIME_KEY = builder.comment(
                "Life tome value as a general parameter when generating text particles for Elements"
        ).defineInRange(
                "lifeTimeKey",
                20,
                20,
                80
        );
        // The range is 0.1 to 3; the int literal 3 is widened to 3.0 by the double overload of
        // defineInRange, so it bounds the value as a double.
        SCALE_KEY = builder.comment(
                "Scale value as a general parameter when generating text particles for Elements"
        ).defineInRange(
                "scaleKey",
                0.5,
                0.1,
                3
        );
        // The default of 1 is an int literal widened to 1.0, which sits inside the 0.1 to 3 range
        // shared by all four double parameters.
        RADIUS_KEY = builder.comment(
                "Radius value as a general parameter when generating text particles for Elements"
        ).defineInRange(
                "radiusKey",
                1,
                0.1,
                3
        );
        // The vertical and horizontal values share the same 0.1 to 3 bounds, so neither can be set
        // to zero or a negative number.
        VERTICAL_KEY = builder.comment(
                "Vertical value as a general parameter when generating text particles for Elements"
        ).defineInRange(
                "verticalKey",
                0.8,
                0.1,
                3
        );
        HORIZONTAL_KEY = builder.comment(
                "Horizontal value as a general parameter when generating text particles for Elements"
        ).defineInRange(
                "horizontalKey",
                1,
                0.1,
                3
        );
        // Closing this section before pushing the next keeps the color sections as siblings of the
        // parameter section rather than its children.
        builder.pop();

        // Elements Colors
        builder.push("Elemental Particle Text - Elements Colors");
        // Colors use the full int range, so the spec accepts any integer and does no check on the
        // value's form; the default is written as a hex literal.
        PYRO_COLOR = builder.comment(
                "Color parameter for Pyro"
        ).defineInRange(
                "pyroColorKey",
                0xFF4500,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        HYDRO_COLOR = builder.comment(
                "Color parameter for Hydro"
        ).defineInRange(
                "hydroColorKey",
                0x42A5F5,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        GEO_COLOR = builder.comment(
                "Color parameter for Geo"
        ).defineInRange(
                "geoColorKey",
                0xE0C166,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        ELECTRO_COLOR = builder.comment(
                "Color parameter for Electro"
        ).defineInRange(
                "electroColorKey",
                0xA800FF,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        CRYO_COLOR = builder.comment(
                "Color parameter for Cryo"
        ).defineInRange(
                "cryoColorKey",
                0x99D9EA,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE);
        builder.pop();

        // Elements Colors (Reactions Insta)
        builder.push("Elemental Particle Text - Insta-Reactions Colors");
        // The insta-reaction colors come in direct and inverse pairs for melt, overload and
        // vaporize, each pair member under its own key, so the two directions of one reaction can
        // be given different colors.
        FROZEN_COLOR = builder.comment(
                "Color parameter for Frozen"
        ).defineInRange(
                "frozenColorKey",
                0x00E5FF,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        // This entry is defined before its direct counterpart; each getter reads its own field, so
        // the definition order does not change what getDirectMeltedColor and getInverseMeltedColor
        // return.
        MELTED_INVERSE_COLOR = builder.comment(
                "Color parameter for Melted Inverse (Pyro → Cryo Melt)"
        ).defineInRange(
                "meltedInverseColorKey",
                0xFFB6C1,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        MELTED_DIRECT_COLOR = builder.comment(
                "Color parameter for Melted Direct (Cryo → Pyro Melt)"
        ).defineInRange(
                "meltedDirectColorKey",
                0xD7816F,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        OVERLOAD_INVERSE_COLOR = builder.comment(
                "Color parameter for Overload Inverse (Electro → Pyro Overload)"
        ).defineInRange(
                "overloadInverseColorKey",
                0x820B22,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        OVERLOAD_DIRECT_COLOR = builder.comment(
                "Color parameter for Overload Direct (Pyro → Electro Overload)"
        ).defineInRange(
                "overloadDirectColorKey",
                0xFF4569,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        VAPORIZED_INVERSE_COLOR = builder.comment(
                "Color parameter for Vaporized Inverse (Pyro → Hydro Overload)"
        ).defineInRange(
                "vaporizedInverseColorKey",
                0xF7E5C2,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        VAPORIZED_DIRECT_COLOR = builder.comment(
                "Color parameter for Vaporized Direct (Hydro → Pyro Vaporized)"
        ).defineInRange(
                "vaporizedDirectColorKey",
                0xC4B28F,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        builder.pop();

        // Elements Colors (OnTime-Rections)
        builder.push("Elemental Particle Text - OnTime-Reactions Colors");
        // Burning and superconductor share the same default of 0xFF8C00, but they remain separate
        // keys, so changing one leaves the other as stored.
        BURNING_COLOR = builder.comment(
                "Color parameter for Burning"
        ).defineInRange(
                "burningColorKey",
                0xFF8C00,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        COLD_COLOR = builder.comment(
                "Color parameter for Cold"
        ).defineInRange(
                "coldColorKey",
                0xADD8E6,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        ELECTROCHARGED_COLOR = builder.comment(
                "Color parameter for Electrocharged"
        ).defineInRange(
                "electrochargedColorKey",
                0x673AB7,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        builder.pop();

        // Elements Colors (Aggregated-State)
        builder.push("Elemental Particle Text - State-Reactions Colors");
        // Each of the three state colors is stored under its own key (conductorColorKey,
        // rootedColorKey and superConductorColorKey) and read by its own getter.
        CONDUCTOR_COLOR = builder.comment(
                "Color parameter for Conductor"
        ).defineInRange(
                "conductorColorKey",
                0x7C4DFF,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        ROOTED_COLOR = builder.comment(
                "Color parameter for Conductor"
        ).defineInRange(
                "rootedColorKey",
                0x4CAF50,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        SUPERCONDUCTOR_COLOR = builder.comment(
                "Color parameter for Conductor"
        ).defineInRange(
                "superConductorColorKey",
                0xFF8C00,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        // This pop closes the fifth and last section, so every push above has a matching pop
        // before the spec is built.
        builder.pop();

        // This field is assigned last: build() is called only once all value handles are defined,
        // so the spec contains every key above.
        ELEMENTS_PARTICLE_CONFIG = builder.build();
    }

    /**
     * Narrows the stored double to float; within the 0.1 to 3 range the value is kept, so a
     * default of 0.5 returns 0.5f.
     */
    public static float getScaleKey() {
        return SCALE_KEY.get().floatValue();
    }

    /**
     * The three placement parameters are returned as double without conversion.
     */
    public static double getRadiusKey() {
        return RADIUS_KEY.get();
    }

    public static double getVerticalKey() {
        return VERTICAL_KEY.get();
    }

    /**
     * Reads HORIZONTAL_KEY; its default of 1 returns 1.0.
     */
    public static double getHorizontalsKey() {
        return HORIZONTAL_KEY.get();
    }

    /**
     * Unboxes the lifetime; with the default config this returns 20, the lowest value the range
     * allows.
     */
    public static int getLifeTimeKey() {
        return LIFE_TIME_KEY.get();
    }

    /**
     * Each color getter unboxes the stored Integer unchanged, so any int the config holds,
     * including a negative one, reaches the caller.
     */
    public static int getPyroColor() {
        return PYRO_COLOR.get();
    }

    public static int getHydroColor() {
        return HYDRO_COLOR.get();
    }

    public static int getGeoColor() {
        return GEO_COLOR.get();
    }

    public static int getElectroColor() {
        return ELECTRO_COLOR.get();
    }

    public static int getCryoColor() {
        return CRYO_COLOR.get();
    }

    public static int getFrozenColor() {
        return FROZEN_COLOR.get();
    }

    /**
     * The direct and inverse getters put the qualifier first in their names, the reverse of the
     * field names, and each reads the matching field.
     */
    public static int getDirectMeltedColor() {
        return MELTED_DIRECT_COLOR.get();
    }

    public static int getInverseMeltedColor() {
        return MELTED_INVERSE_COLOR.get();
    }

    public static int getInverseOverloadColor() {
        return OVERLOAD_INVERSE_COLOR.get();
    }

    public static int getDirectOverloadColor() {
        return OVERLOAD_DIRECT_COLOR.get();
    }

    public static int getInverseVaporizedColor() {
        return VAPORIZED_INVERSE_COLOR.get();
    }

    public static int getDirectVaporizedColor() {
        return VAPORIZED_DIRECT_COLOR.get();
    }

    public static int getBurningColor() {
        return BURNING_COLOR.get();
    }

    public static int getColdColor() {
        return COLD_COLOR.get();
    }

    public static int getElectrochargedColor() {
        return ELECTROCHARGED_COLOR.get();
    }

    public static int getConductorColor() {
        return CONDUCTOR_COLOR.get();
    }

    /**
     * Reads ROOTED_COLOR, whose default is 0x4CAF50.
     */
    public static int gerRootedColor() {
        return ROOTED_COLOR.get();
    }

    public static int getSuperconductorColor() {
        return SUPERCONDUCTOR_COLOR.get();
    }
}
