/*
 * Checks the zip packs placed under lazy_utilities/global in the game folder. Resource packs serve
 * their assets only to the client resource manager, and data packs serve their data only to the
 * server, where they are also selected. Each pack's id is external: followed by its file name.
 * Repeated listings keep finding the files, and a zip without pack.mcmeta serves nothing. The zips
 * are written once, before the host starts, and the tests share that host through static fields.
 */
package lannerix.lazyutilities.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class GlobalPacksTest {

    /**
     * A static TempDir is created once for the class, so every test sees the same folder and
     * packs.
     */
    @TempDir
    static Path gameDir;
    static Host host;

    static final ResourceLocation ASSET = ResourceLocation.fromNamespaceAndPath("testpack", "texts/hello.txt");
    static final ResourceLocation DATA = ResourceLocation.fromNamespaceAndPath("testpack", "rules/hello.json");
    static final ResourceLocation UNMARKED = ResourceLocation.fromNamespaceAndPath("testpack", "texts/unmarked.txt");

    /** Writes a zip with the given entries (name to text). */
    static void zip(Path file, Map<String, String> entries) throws IOException {
        // The resourcepacks and datapacks folders do not exist in a fresh temporary folder, so
        // they are created first.
        Files.createDirectories(file.getParent());
        // Try-with-resources closes the zip stream before the file stream, which finishes the
        // archive before the file is closed.
        try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                // Entry text is stored as UTF-8 bytes, matching how read decodes it.
                zip.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
    }

    @BeforeAll
    static void start() throws IOException {
        // The same pack metadata is used for the resource pack and the data pack.
        String meta = "{\"pack\": {\"pack_format\": 34, \"description\": \"test\"}}";
        Path global = gameDir.resolve("lazy_utilities/global");
        zip(global.resolve("resourcepacks/look.zip"), Map.of("pack.mcmeta", meta, "assets/testpack/texts/hello.txt", "hello assets"));
        // This zip has an asset but no pack.mcmeta; the last test expects it to serve nothing.
        zip(global.resolve("resourcepacks/unmarked.zip"), Map.of("assets/testpack/texts/unmarked.txt", "no mcmeta"));
        zip(global.resolve("datapacks/rules.zip"), Map.of("pack.mcmeta", meta, "data/testpack/rules/hello.json", "{\"hello\": 1}"));
        // The host starts only after all three zips exist, so the packs are present when the game
        // first looks at the folder.
        host = Host.builder().gameDir(gameDir).start();
    }

    private static String read(ResourceManager manager, ResourceLocation location, String packId) throws IOException {
        // orElseThrow fails the test when the location is missing.
        Resource resource = manager.getResource(location).orElseThrow();
        // The pack id check proves the resource came from the named global zip and not from some
        // other pack with the same path.
        assertEquals(packId, resource.source().location().id());
        try (InputStream in = resource.open()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void aResourcePackInTheGlobalFolderServesItsAssetsToTheClient() throws IOException {
        assertEquals("hello assets", read(host.minecraft().getResourceManager(), ASSET, "external:look.zip"));
        // The empty result on the server side shows the assets do not reach the server.
        assertEquals(Optional.empty(), host.server().getResourceManager().getResource(ASSET));
    }

    @Test
    void aDataPackInTheGlobalFolderServesItsDataToTheServer() throws IOException {
        // Selection is checked apart from the read, so a pack that is found but not enabled fails
        // here.
        assertTrue(host.server().getPackRepository().getSelectedIds().contains("external:rules.zip"));
        assertEquals("{\"hello\": 1}", read(host.server().getResourceManager(), DATA, "external:rules.zip"));
        assertEquals(Optional.empty(), host.minecraft().getResourceManager().getResource(DATA));
    }

    @Test
    void eachListingOfAGlobalPackServesItsFilesAgain() {
        // Listing twice checks that a second listing still serves the files, not only the first.
        for (int listing = 0; listing < 2; listing++) {
            assertTrue(host.minecraft().getResourceManager().listResources("texts", id -> true).containsKey(ASSET));
            assertTrue(host.server().getResourceManager().listResources("rules", id -> true).containsKey(DATA));
        }
    }

    @Test
    void aPackWithoutPackMcmetaServesNothing() {
        assertEquals(Optional.empty(), host.minecraft().getResourceManager().getResource(UNMARKED));
    }
}
