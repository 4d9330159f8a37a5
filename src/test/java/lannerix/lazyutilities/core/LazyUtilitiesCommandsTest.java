/*
 * Tests the core reload commands against one Host, started once for the class in a temporary game
 * directory. Each check runs a command line through the host at a chosen permission level and
 * compares the feedback lines exactly. It then looks at the server's list of reload requests. The
 * host and that list are shared by every test, so checks count only the requests added after a
 * recorded starting size, never the list's total.
 */
package lannerix.lazyutilities.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class LazyUtilitiesCommandsTest {

    /**
     * JUnit fills this static directory before the BeforeAll method runs, so the host can use it
     * as its game directory.
     */
    @TempDir
    static Path gameDir;
    static Host host;

    @BeforeAll
    static void start() {
        host = Host.builder().gameDir(gameDir).start();
    }

    /**
     * Returns only the reload requests that running the line at permission level 2 adds, by
     * slicing from the size taken before. For example, with 3 earlier requests and one new one,
     * the result holds just the request at index 3. The feedback is asserted first, so a wrong
     * message fails before any slicing.
     */
    private List<List<String>> reloadsAfter(String line, List<String> expectedFeedback) {
        int before = host.server().getReloadRequests().size();
        assertEquals(expectedFeedback, host.command(line, 2));
        List<List<String>> requests = host.server().getReloadRequests();
        return requests.subList(before, requests.size());
    }

    @Test
    void eachReloadCommandReloadsTheSelectedPacksOfTheNamedMods() {
        List<String> selected = host.server().getPackRepository().getSelectedIds();
        // These pack ids must be selected, because each reload below is expected to request
        // exactly this selection once, whichever mods the command names.
        assertTrue(selected.containsAll(List.of("vanilla", "mod/lazy_utilities", "mod/lzm_elements")), selected.toString());

        // Each of the four variants (mod, mod-list, mod-tree, mod-root) must produce one request
        // for the whole current selection, while its feedback names the mods it resolved:
        // dependents for mod-tree, dependencies for mod-root.
        assertEquals(List.of(selected), reloadsAfter("/lazy-utilities core reload mod lzm_elements",
                List.of("trying to reload repositories for: lzm_elements", "Mod: lzm_elements, reloaded successfully")));
        assertEquals(List.of(selected), reloadsAfter("/lazy-utilities core reload mod-list lzm_elements lazy_utilities",
                List.of("Trying to reload repositories for: lzm_elements lazy_utilities", "Reloaded 2 mods.")));
        assertEquals(List.of(selected), reloadsAfter("/lazy-utilities core reload mod-tree lazy_utilities",
                List.of("Trying to reload repository tree for: lazy_utilities",
                        "Loaded repository for lazy_utilities and its dependents: [lzm_elements, lzm_bettercombat, lzm_epicfight]")));
        assertEquals(List.of(selected), reloadsAfter("/lazy-utilities core reload mod-root lzm_bettercombat",
                List.of("Trying to reload repository root for: lzm_bettercombat",
                        "Loaded repository for lzm_bettercombat and its dependencies: [lazy_utilities, curios, bettercombat]")));
    }

    @Test
    void anUnknownModIdIsReportedAndNothingIsReloaded() {
        // An unknown id is answered with an out-of-range line and adds no reload request; the
        // mod-tree message ends with a period and the mod message does not.
        assertEquals(List.of(), reloadsAfter("/lazy-utilities core reload mod nope",
                List.of("trying to reload repositories for: nope", "Mod: nope, out of range")));
        assertEquals(List.of(), reloadsAfter("/lazy-utilities core reload mod-tree nope",
                List.of("Trying to reload repository tree for: nope", "Mod: nope, out of range.")));
        // In mod-list an unknown id is reported but does not stop the remaining ids: the one known
        // id still leads to exactly one reload request.
        assertEquals(1, reloadsAfter("/lazy-utilities core reload mod-list nope lzm_runner",
                List.of("Trying to reload repositories for: nope lzm_runner", "Mod: nope, out of range", "Mod: lzm_runner, reloaded successfully")).size());
    }

    @Test
    void theReloadRootNeedsPermissionTwoAndSuggestsLoadedModIds() {
        int before = host.server().getReloadRequests().size();
        // Level 1 is below the required 2, so the dispatcher reports the command as unknown or
        // incomplete, and the request count must stay unchanged.
        List<String> refused = host.command("/lazy-utilities core reload mod lzm_elements", 1);
        assertEquals(1, refused.size());
        assertTrue(refused.get(0).startsWith("Unknown or incomplete command"), refused.get(0));
        assertEquals(before, host.server().getReloadRequests().size());

        CommandDispatcher<CommandSourceStack> dispatcher = host.server().getCommands().getDispatcher();
        CommandSourceStack source = host.server().createCommandSourceStack();
        // Parsed without the leading slash; completion filters loaded mod ids by the typed prefix
        // "lzm_e", so only the two matching ids come back, in this order.
        List<String> suggested = dispatcher.getCompletionSuggestions(dispatcher.parse("lazy-utilities core reload mod lzm_e", source))
                .join().getList().stream().map(Suggestion::getText).toList();
        assertEquals(List.of("lzm_elements", "lzm_epicfight"), suggested);
    }
}
