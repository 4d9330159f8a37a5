// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml;

import java.util.List;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModInfo;

/** The loaded mods; the host fills it before it constructs them. */
public class ModList {
    private static ModList instance = new ModList(List.of());
    private final List<ModContainer> containers;

    public ModList(List<ModContainer> containers) {
        this.containers = List.copyOf(containers);
    }

    public static ModList get() {
        return instance;
    }

    public static void set(ModList modList) {
        instance = modList;
    }

    public List<IModInfo> getMods() {
        return containers.stream().map(ModContainer::getModInfo).toList();
    }

    public boolean isLoaded(String modId) {
        return getModContainerById(modId).isPresent();
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return containers.stream().filter(c -> c.getModId().equals(modId)).findFirst();
    }
}
