// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.loading;

import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

/** The mods found before any mod class is loaded, for early callers such as mixin plugins. */
public class LoadingModList {
    private final List<ModInfo> mods;

    public LoadingModList(List<ModInfo> mods) {
        this.mods = List.copyOf(mods);
    }

    public ModFileInfo getModFileById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).map(ModInfo::getOwningFile).findFirst().orElse(null);
    }
}
