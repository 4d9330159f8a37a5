/*
 * Record wrapping a mod's metadata, exposing its mod id and display name.
 */
package lannerix.lazyutilities.modules.runner.api;

import net.neoforged.neoforgespi.language.IModInfo;

public record DependentMod (IModInfo modInfo) {

    public String modId() {
        return modInfo.getModId();
    }

    public String name() {
        return modInfo.getDisplayName();
    }

}
