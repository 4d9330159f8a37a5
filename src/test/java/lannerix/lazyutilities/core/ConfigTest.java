/*
 * Writes a common config file into a temporary game folder, then starts a production host on that
 * folder. It checks that the ABORT policy chosen in the file is what the config reports. It then
 * shows that, under ABORT, a ServerTargetEvent listener that throws makes host ticking throw
 * RunnableConditionalException.
 */
package lannerix.lazyutilities.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.config.LazyUtilitiesConfigCommon;
import lannerix.lazyutilities.core.exceptions.RunnableConditionalException;
import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement.ExecutionPolicy;
import standin.host.Host;

/** The RESIST default of a production run is in RePostedEventsTest; here the user chose ABORT. */
class ConfigTest {

    @Test
    void anEditedFileIsReadAtStartAndWithAbortAFailingHandlerBodyPropagates(@TempDir Path gameDir) throws IOException {
        Path file = gameDir.resolve("config/lazy_utilities/LazyUtilities-Common.toml");
        Files.createDirectories(file.getParent());
        // The file is written before the host starts, so the value must be read from disk at start
        // and not from defaults.
        Files.writeString(file, "[\"Lazy Utilities - Modules -/- Main\"]\n\tfatalEpicFightRuntimeHandler = \"ABORT\"\n");

        Host host = Host.builder().gameDir(gameDir).production(true).start();
        assertEquals(ExecutionPolicy.ABORT, LazyUtilitiesConfigCommon.getErrorHandlerEpicFight());

        // The listener is added to the global bus after start and is never removed.
        NeoForge.EVENT_BUS.addListener(OnTargetEvent.ServerTargetEvent.class, event -> {
            throw new IllegalStateException("listener failure");
        });
        // Ticking is what posts the target event here. The listener's exception comes out wrapped,
        // so its message is checked on the cause.
        RunnableConditionalException thrown = assertThrows(RunnableConditionalException.class, () -> host.tick(3));
        assertEquals("listener failure", thrown.getCause().getMessage());
    }
}
