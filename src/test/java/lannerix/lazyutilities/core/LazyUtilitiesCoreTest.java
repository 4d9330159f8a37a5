/*
 * Checks that constructing a LazyUtilitiesCore subclass runs its CompatibilityRun methods by
 * reflection. Each method runs only when a named mod is loaded and that mod's version passes the
 * given lower bound and cap. Probe records each method that ran. The expected result means the
 * host's epicfight version is at least 20.12.0 and below 21, and that curios and bettercombat are
 * loaded while absent_mod is not.
 */
package lannerix.lazyutilities.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lannerix.lazyutilities.core.annotations.CompatibilityRun;
import standin.host.Host;

class LazyUtilitiesCoreTest {

    /** A module as another mod writes one: its compatibility methods record that they ran. */
    static class Probe extends LazyUtilitiesCore {
        final List<String> ran = new ArrayList<>();

        Probe() {
            // Runs from the constructor, so every matching method has run, and gameDir is set, by
            // the time the test reads them.
            CapabilityRun(this, "Probe");
        }

        @CompatibilityRun(modid = "epicfight")
        private void loadedPrivate() {
            ran.add("loadedPrivate");
        }

        @CompatibilityRun(modid = "absent_mod")
        private void absent() {
            ran.add("absent");
        }

        @CompatibilityRun(modid = "epicfight", version = ">=20.12.0", versionCap = "<21")
        private void inRange() {
            ran.add("inRange");
        }

        @CompatibilityRun(modid = "epicfight", version = ">=21.0.0")
        private void belowLowerBound() {
            ran.add("belowLowerBound");
        }

        @CompatibilityRun(modid = "epicfight", versionCap = "20.11")
        private void aboveCap() {
            ran.add("aboveCap");
        }

        /**
         * Repeated annotations act as alternatives: one loaded mod is enough, and the method runs
         * once although two of the three match.
         */
        @CompatibilityRun(modid = "absent_mod")
        @CompatibilityRun(modid = "curios")
        @CompatibilityRun(modid = "bettercombat")
        private void anyOf() {
            ran.add("anyOf");
        }

        /**
         * Its exception must not stop construction or the other methods, since the expected list
         * still holds the rest.
         */
        @CompatibilityRun(modid = "curios")
        private void failing() {
            throw new IllegalStateException("broken compatibility");
        }
    }

    @Test
    void capabilityRunInvokesOnlyMatchingMethodsOnce(@TempDir Path dir) {
        // The host must be running before the Probe is built, because the run reads the loaded
        // mods and the game directory.
        Host.builder().gameDir(dir).start();

        Probe probe = new Probe();

        // Sorted because the test does not fix the order in which reflection calls the methods.
        assertEquals(List.of("anyOf", "inRange", "loadedPrivate"), probe.ran.stream().sorted().toList());
        assertEquals(dir.toAbsolutePath().normalize(), probe.gameDir);
    }
}
