// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side; the host sets it before the mods are constructed. */
    public static Dist dist = Dist.CLIENT;
}
