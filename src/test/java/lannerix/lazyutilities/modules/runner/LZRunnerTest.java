/*
 * Checks that, at startup, the runner module finds the mods that depend on it and have an
 * `lzm_runner` folder, and groups the files of one kind by the folder above it.
 */
package lannerix.lazyutilities.modules.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.modules.runner.api.DependentMod;
import lannerix.lazyutilities.modules.runner.api.LZRunnerAPI;
import standin.host.Host;

class LZRunnerTest {

    /**
     * An instance field, so each test gets its own directory and its own mod folders.
     */
    @TempDir
    Path dir;

    /**
     * Writes a mod folder whose toml requires `lzm_runner`, plus an empty JSON object at each
     * given path.
     */
    private Path modFile(String modId, String... files) throws IOException {
        Path root = dir.resolve(modId);
        Files.createDirectories(root.resolve("META-INF"));
        Files.writeString(root.resolve("META-INF/neoforge.mods.toml"), """
                [[mods]]
                modId = "%s"
                [[dependencies.%s]]
                modId = "lzm_runner"
                type = "required"
                """.formatted(modId, modId));
        for (String file : files) {
            Files.createDirectories(root.resolve(file).getParent());
            Files.writeString(root.resolve(file), "{}");
        }
        return root;
    }

    @Test
    void scanFindsDependentsWithARunnerFolderAndCollectsTheirFiles() throws IOException {
        Path plugin = modFile("plugin_mod", "lzm_runner/demo/data/a.json", "lzm_runner/demo/data/sub/b.json",
                "lzm_runner/demo/other/c.json");
        // It also requires the runner but has no `lzm_runner` folder, and it is expected to be
        // left out of the dependents.
        Path bare = modFile("bare_mod", "assets/bare_mod/x.json");

        Host.builder().gameDir(dir.resolve("game")).modFile(plugin).modFile(bare).start();

        assertEquals(List.of("plugin_mod"), LZRunnerAPI.getDependents().stream().map(DependentMod::modId).toList());
        // Only files under `demo/data` count, those in subfolders too, so `b.json` is found and
        // `other/c.json` is not; the names are sorted because their order is not asserted.
        Map<String, List<Path>> resources = LZRunnerAPI.collectResources("data");
        assertEquals(List.of("demo"), List.copyOf(resources.keySet()));
        assertEquals(List.of("a.json", "b.json"),
                resources.get("demo").stream().map(p -> p.getFileName().toString()).sorted().toList());
    }
}
