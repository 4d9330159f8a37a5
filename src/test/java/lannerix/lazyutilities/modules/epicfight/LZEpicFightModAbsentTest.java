/*
 * Starts the host without the Epic Fight mod and checks that the module loads but adds nothing:
 * its mod instance exists, its commands fail to parse, no config or data folder is written, and
 * its style is not registered.
 */
package lannerix.lazyutilities.modules.epicfight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

import yesman.epicfight.world.capabilities.item.Style;

/** The Epic Fight module without Epic Fight. */
class LZEpicFightModAbsentTest {

    @Test
    void withoutEpicFightTheModuleRegistersNothing(@TempDir Path gameDir) {
        Host host = Host.builder().gameDir(gameDir).withoutMod("epicfight").start();

        assertTrue(host.modInstance(LZEpicFightMod.MODID) instanceof LZEpicFightMod);
        // Both subcommands fail at the word module, position 22, because no epicfight branch
        // exists under it.
        List<String> unknown = List.of("Incorrect argument for command at position 22: ...es module <--[HERE]");
        assertEquals(unknown, host.command("/lazy-utilities module epicfight getWeaponCategoryList"));
        assertEquals(unknown, host.command("/lazy-utilities module epicfight reloadWeaponryData"));
        assertFalse(Files.exists(gameDir.resolve("config/lazy_utilities/LZM_EpicFight.toml")));
        assertFalse(Files.exists(gameDir.resolve("lazy_utilities/epicfight")));
        assertThrows(NoSuchElementException.class, () -> Style.ENUM_MANAGER.getOrThrow("lzm_epicfight:null"));
    }
}
