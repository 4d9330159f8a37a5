/*
 * Gives other code read access to the mods found by DependencyLoader and to the files they ship
 * under their lzm_runner folder. collectResources walks each dependent's
 * lzm_runner/<plugin>/<folder> tree and groups regular files by the plugin folder name. It relies
 * on scanDependents having run first; otherwise it sees an empty list and returns an empty map.
 */
package lannerix.lazyutilities.modules.runner.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import lannerix.lazyutilities.modules.runner.LZRunner;
import lannerix.lazyutilities.modules.runner.loader.DependencyLoader;

public final class LZRunnerAPI {

    public static List<DependentMod> getDependents() {
        // Returns an unmodifiable snapshot, so callers cannot change DEPENDENTS and later
        // additions do not show up in it.
        return List.copyOf(DependencyLoader.DEPENDENTS);
    }

    public Path findResource(DependentMod dependentMod, String path) {
        return dependentMod.modInfo().getOwningFile().getFile().findResource(path);
    }

    public static Map<String, List<Path>> collectResources(String folder) {

        Map<String, List<Path>> result = new HashMap<>();

        for (DependentMod mod : getDependents()) {

            // Same lookup DependencyLoader used when it kept only mods whose folder exists; the
            // check below still guards each call.
            Path root = mod.modInfo().getOwningFile().getFile().findResource("lzm_runner");

            if (!Files.exists(root))
                continue;

            try (Stream<Path> modFolders = Files.list(root)) {

                modFolders.filter(Files::isDirectory)
                        .forEach(pluginModFolder -> {

                            // Each subdirectory's name becomes the map key, so two dependents
                            // shipping a folder with the same name share one list.
                            String pluginModId =
                                    pluginModFolder.getFileName().toString();

                            Path targetFolder =
                                    pluginModFolder.resolve(folder);

                            if (!Files.exists(targetFolder))
                                return;

                            // Files.walk descends into all subfolders, so files at any depth are
                            // collected; for example lzm_runner/foo/scripts/a/b.txt with folder
                            // "scripts" lands under key "foo".
                            try (Stream<Path> files = Files.walk(targetFolder)) {

                                // A key is created only when a file is found, so plugins with an
                                // empty or missing target folder do not appear in the map.
                                files.filter(Files::isRegularFile)
                                        .forEach(file ->
                                                result.computeIfAbsent(
                                                        pluginModId,
                                                        k -> new ArrayList<>()
                                                ).add(file)
                                        );

                            } catch (IOException e) {
                                // The error is logged and the loop moves on to the next plugin
                                // folder, so the result may be partial rather than the call
                                // failing.
                                LZRunner.LOGGER.fatal("[LZM: Runner] Critical error while trying to walk between files in the specified folder...", e);
                            }

                        });

            } catch (IOException e) {
                LZRunner.LOGGER.fatal("[LZM: Runner] Critical error while trying to retrieve files from the specified folder...", e);
            }

        }

        return result;
    }

}
