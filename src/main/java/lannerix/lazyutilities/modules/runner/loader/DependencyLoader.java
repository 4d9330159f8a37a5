/*
 * Builds, once at mod construction, the list of mods that declare a dependency on lzm_runner and
 * ship an lzm_runner resource folder. Each matching mod is wrapped in DependentMod and appended to
 * the shared DEPENDENTS list, which LZRunnerAPI reads. Mods that depend on it but lack the folder
 * are only logged with a warning.
 */
package lannerix.lazyutilities.modules.runner.loader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModFileInfo;

import lannerix.lazyutilities.modules.runner.LZRunner;
import lannerix.lazyutilities.modules.runner.api.DependentMod;

public final class DependencyLoader {

    /**
     * Public and mutable; scanDependents appends to it and never clears it, and LZRunnerAPI hands
     * out copies of it.
     */
    public static final List<DependentMod> DEPENDENTS = new ArrayList<>();

    // scan mods -> keep the ones that declare a dependency on this mod -> register those that ship an lzm_runner folder

    public static void scanDependents() {

        // Any declared dependency counts, whatever its kind, since only the mod id is compared.
        ModList.get().getMods().stream()

                .filter(mod ->
                        mod.getDependencies().stream()
                                .anyMatch(dep ->
                                        dep.getModId().equals(LZRunner.MODID)
                                )
                )
                .forEach(mod -> {

                    String name =
                            mod.getDisplayName();

                    IModFileInfo modFile =
                            mod.getOwningFile();

                    // .jar path
                    Path path =
                            modFile.getFile().getFilePath();

                    // lzm_runner folder inside the mod file
                    Path folder =
                            modFile.getFile()
                                    .findResource(LZRunner.MODID);

                    boolean existsFolder =
                            Files.exists(folder);


                    // Only here does a mod enter DEPENDENTS; a mod on the warning branch is left
                    // out, so later resource lookups never see it.
                    if (existsFolder) {

                        DEPENDENTS.add(new DependentMod(mod));

                        LZRunner.LOGGER.info(
                                "[Dependency Loader] Detected dependent mod: {} ({})",
                                name,
                                path.getFileName()
                        );

                    }

                    else {

                        LZRunner.LOGGER.warn(
                                "[Dependency Loader] Detected dependent mod but no 'lzm_runner' folder was found... Mod: {} ({})",
                                name,
                                path.getFileName()
                        );

                    }

                });

        // Logged only when no mod qualified, whether none depended on this mod or all of them
        // lacked the folder.
        if (DEPENDENTS.isEmpty())
            LZRunner.LOGGER.info("[Dependency Loader] Dependent scan completed... There are no dependents in your instance...");

    }

}
