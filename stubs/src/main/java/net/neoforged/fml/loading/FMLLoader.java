// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.loading;

/** Loader state that the host sets before it constructs the mods. */
public class FMLLoader {
    static LoadingModList loadingModList = new LoadingModList(java.util.List.of());
    static boolean production = true;

    public static LoadingModList getLoadingModList() {
        return loadingModList;
    }

    public static boolean isProduction() {
        return production;
    }

    /** Called by the host: the found mods and whether this is a production (not a dev) run. */
    public static void setup(LoadingModList mods, boolean isProduction) {
        loadingModList = mods;
        production = isProduction;
    }
}
