/*
 * Checks the Epic Fight legacy runner end to end: two addon zips are laid out in the game
 * directory and a mod asks for the "efdg" addon during common setup. The first test reads what
 * loading produced (the raw addon list and the report written into the lzm_epicfight mod
 * description). It then drives the title screen through LegacyRunnerScreen, from its reloading
 * state to a Continue button whose click writes RequestKeys.json. The second test repeats the scan
 * directly and expects the same lists. The shared statics are filled once in start and read by
 * both tests.
 */
package lannerix.lazyutilities.modules.epicfight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonParser;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerBase;
import lannerix.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerClient;
import lannerix.lazyutilities.modules.epicfight.runner.register.RequestRecordStorage;
import lannerix.lazyutilities.modules.epicfight.runner.register.RequestRecordsManager;
import lannerix.lazyutilities.modules.epicfight.runner.screen.LegacyRunnerScreen;
import standin.host.Host;

/** Another mod asks for an Epic Fight addon; the legacy runner looks for it and reports on the title screen. */
class LegacyRunnerRequestTest {

    @TempDir
    static Path gameDir;
    static Path addons;
    static Host host;

    @BeforeAll
    static void start() throws IOException {
        // The folder the runner scans for addon archives.
        addons = Files.createDirectories(gameDir.resolve("lazy_utilities/epicfight"));
        // The archive holds only directory entries; the nested
        // assets/efdg/animmodels/animations/biped tree is what the test expects to be reported as
        // a known addon.
        zip(addons.resolve("DualGreatsword.zip"), "assets/", "assets/efdg/", "assets/efdg/animmodels/",
                "assets/efdg/animmodels/animations/", "assets/efdg/animmodels/animations/biped/");
        // Stops at assets/broken/, so the report is expected to list it under Invalid Addons.
        zip(addons.resolve("broken.zip"), "assets/", "assets/broken/");
        // The listener goes on the asking mod's own bus, so the request and its display comment
        // are recorded during common setup, before any screen opens.
        host = Host.builder().gameDir(gameDir).mod("asking_mod", bus -> bus.addListener(FMLCommonSetupEvent.class, event -> {
            RequestRecordsManager.requestExtraction("asking_mod", "efdg");
            RequestRecordsManager.addRequestComment("asking_mod", "Asking Mod", "efdg", "Dual Greatsword");
        })).start();
    }

    /**
     * Writes a zip made only of empty directory entries, one per given path.
     */
    static void zip(Path file, String... directories) throws IOException {
        try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String directory : directories) {
                zip.putNextEntry(new ZipEntry(directory));
                zip.closeEntry();
            }
        }
    }

    @Test
    void aRequestIsScannedOnLoadAndTheTitleScreenShowsItUntilContinueSavesIt() throws IOException {
        // Only the valid addon reaches the raw list; broken.zip does not.
        assertEquals(List.of("efdg"), LegacyRunnerBase.Addons_Loader_Raw);
        // The report is read back from the lzm_epicfight mod's description, which needs the cast
        // to ModInfo.
        String report = ((ModInfo) ModList.get().getModContainerById("lzm_epicfight").orElseThrow().getModInfo()).getDescription();
        assertTrue(report.contains("Known Addons:\n- Epic Fight - Dual Greatsword By Brambleton"), report);
        assertTrue(report.contains("Invalid Addons:\n- broken.zip: Invalid structure or missing modId"), report);

        // Opening a title screen and ticking once is what lets the runner replace it with its own
        // screen.
        host.minecraft().setScreen(new TitleScreen());
        host.tick(1);
        assertInstanceOf(LegacyRunnerScreen.class, host.minecraft().screen);
        assertTrue(host.screenText().containsAll(List.of("Asking Mod", "Dual Greatsword", "🔃 Reloading! 🔃")), host.screenText().toString());
        // While reloading, the screen has no widgets, so nothing can be clicked yet.
        assertTrue(host.minecraft().screen.children().isEmpty());

        host.tick(50);
        assertTrue(host.screenText().containsAll(List.of("Asking Mod", "Dual Greatsword", "✅", "Continue")), host.screenText().toString());
        // Clicks one pixel inside the top-left corner of the first widget; button 0 is the left
        // mouse button.
        AbstractWidget button = host.minecraft().screen.children().getFirst();
        host.minecraft().mouseClicked(button.getX() + 1, button.getY() + 1, 0);

        assertInstanceOf(TitleScreen.class, host.minecraft().screen);
        // Both sides are parsed, so whitespace and key order in the saved file do not matter.
        assertEquals(JsonParser.parseString("{\"requests\": {\"asking_mod\": \"efdg\"}}"),
                JsonParser.parseString(Files.readString(gameDir.resolve("lazy_utilities/RequestKeys.json"))));
        // Reloading from disk and finding ChangesMade false shows that the saved file already
        // matches the recorded request.
        RequestRecordStorage.loadRequests();
        assertFalse(RequestRecordStorage.ChangesMade);
    }

    @Test
    void aSecondScanWithNothingNewChangesNothing() {
        new LegacyRunnerClient().processRequest("asking_mod", "efdg", addons.toFile());
        assertEquals(List.of("efdg"), LegacyRunnerBase.Addons_Loader_Raw);
        // Addons_Loader holds four summary strings in this fixed order: known, detected, invalid,
        // disabled.
        assertEquals(List.of("Known Addons: [Epic Fight - Dual Greatsword By Brambleton]", "Detected Addons: []",
                "Invalid Addons: [broken.zip]", "Disabled Addons: []"), LegacyRunnerClient.Addons_Loader);
    }
}
