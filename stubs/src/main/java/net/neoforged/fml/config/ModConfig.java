// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.config;

/** A mod's config file; the stand-in only needs its kinds. */
public final class ModConfig {
    private ModConfig() {
    }

    /** When and where a config is loaded in the game; the stand-in reads every kind from the config folder. */
    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }
}
