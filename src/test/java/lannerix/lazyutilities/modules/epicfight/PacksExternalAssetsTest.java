/*
 * Checks how archives in lazy_utilities/epicfight reach the client's resources. Three archives are
 * written: a zip with pack.mcmeta, a jar with pack.mcmeta and a mods.toml naming modId moves, and
 * a zip without pack.mcmeta. A host is then started with no mods, and its ResourceManager is
 * queried. The tests expect the first zip's blades assets under redirected_blades, the jar's under
 * moves, and nothing at all from the zip that lacks pack.mcmeta.
 */
package lannerix.lazyutilities.modules.epicfight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

/** Zips and jars in lazy_utilities/epicfight become client resource packs. */
class PacksExternalAssetsTest {

    @TempDir
    static Path gameDir;
    /**
     * Taken once from the started host and shared by both tests.
     */
    static ResourceManager resources;

    @BeforeAll
    static void start() throws IOException {
        Path folder = Files.createDirectories(gameDir.resolve("lazy_utilities/epicfight"));
        // Directory entries carry empty content; only katana.json has bytes.
        archive(folder.resolve("Blades_Pack-v2.zip"), "pack.mcmeta", "{}", "assets/", "", "assets/blades/", "",
                "assets/blades/models/", "", "assets/blades/models/katana.json", "katana");
        // The jar's namespace is expected to come from its mods.toml modId.
        archive(folder.resolve("moves.jar"), "META-INF/mods.toml", "modId=\"moves\"\n", "pack.mcmeta", "{}",
                "assets/moves/sounds.json", "sounds");
        // Has assets but no pack.mcmeta.
        archive(folder.resolve("nometa.zip"), "assets/", "", "assets/bare/", "", "assets/bare/models/x.json", "x");
        // No mod is added, so every served asset comes from the scanned folder.
        resources = Host.builder().gameDir(gameDir).start().minecraft().getResourceManager();
    }

    /** A zip of the given name and content pairs; a name ending in / is a directory entry. */
    static void archive(Path file, String... entries) throws IOException {
        try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
            // Entries are read two at a time, so the array must hold name, content pairs.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
    }

    static String read(String location) throws IOException {
        // orElseThrow fails the test when the resource is absent.
        Resource resource = resources.getResource(ResourceLocation.parse(location)).orElseThrow();
        try (InputStream in = resource.open()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void aZipIsServedUnderItsRedirectedNamespaceAndAJarUnderItsModId() throws IOException {
        assertEquals("katana", read("redirected_blades:models/katana.json"));
        // The listing runs twice, and each pass must return exactly the one katana model.
        for (int listing = 0; listing < 2; listing++) {
            assertEquals(List.of(ResourceLocation.parse("redirected_blades:models/katana.json")),
                    List.copyOf(resources.listResources("models", id -> id.getNamespace().equals("redirected_blades")).keySet()));
        }
        assertEquals("sounds", read("moves:sounds.json"));
    }

    @Test
    void aZipWithoutPackMcmetaServesNothing() {
        assertTrue(resources.getResource(ResourceLocation.parse("redirected_bare:models/x.json")).isEmpty());
        assertTrue(resources.getNamespaces().containsAll(List.of("redirected_blades", "moves")));
        // No namespace containing bare appears, redirected or not.
        assertTrue(resources.getNamespaces().stream().noneMatch(namespace -> namespace.contains("bare")));
    }
}
