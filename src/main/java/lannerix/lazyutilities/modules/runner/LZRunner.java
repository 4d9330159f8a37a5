/*
 * Entry point of the runner module: when NeoForge constructs it, it scans the loaded mods once so
 * the dependents list is filled before any API call.
 */
package lannerix.lazyutilities.modules.runner;

import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.modules.runner.loader.DependencyLoader;

@Mod(LZRunner.MODID)
public class LZRunner {

    public static final Logger LOGGER = LogManager.getLogger(LZRunner.class);
    public static final String MODID = "lzm_runner";

    public LZRunner() {

        DependencyLoader.scanDependents();

    }

}
