package lannerix.lazyutilities.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Optional;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import lannerix.lazyutilities.core.annotations.CompatibilityRun;
import lannerix.lazyutilities.core.exceptions.CapabilityRunException;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

/**
 * Base of the mod classes: the game folder, the compatibility runner, the shared enums and the
 * client-to-server send.
 */
public abstract class LazyUtilitiesCore {

    private static final Logger LOGGER = LogManager.getLogger(LazyUtilitiesCore.class);

    /**
     * The game folder; set by the field initializer, so it is ready before a subclass constructor
     * body runs.
     */
    protected final Path gameDir = FMLPaths.GAMEDIR.get();

    public enum ExecutionType {
        CLIENT,
        SERVER
    }

    public enum RunnerType {
        CATCH,
        EXCEPTION
    }

    public enum RunnerErrorType {
        DEPURATE,
        IGNORE
    }

    /**
     * Invokes, at once, each method of the instance (private ones too) marked with
     * {@link CompatibilityRun} whose mod is loaded at a version within its bounds. A method with
     * several entries runs once when any of them matches. A failing method is logged under the
     * given name and the others still run.
     */
    protected static void CapabilityRun(Object instance, String name) {
        for (Method method : instance.getClass().getDeclaredMethods()) {
            CompatibilityRun[] entries = method.getAnnotationsByType(CompatibilityRun.class);
            // getAnnotationsByType also returns repeated entries, so one match among several is
            // enough. A method with no entry is skipped.
            if (entries.length == 0 || Arrays.stream(entries).noneMatch(LazyUtilitiesCore::isCompatible))
                continue;

            try {
                // Private methods cannot be invoked without this.
                method.setAccessible(true);
                // Invoked with no arguments. A marked method that takes parameters fails with an
                // IllegalArgumentException, which is logged below.
                method.invoke(instance);
            } catch (InvocationTargetException e) {
                // InvocationTargetException only wraps what the method threw. Its cause is logged,
                // so the log shows the method's own failure.
                LOGGER.error("[{}] Compatibility run {} failed", name, method.getName(), new CapabilityRunException(e.getCause()));
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Each failure is logged and the loop goes on, so one broken method never stops
                // the rest.
                LOGGER.error("[{}] Compatibility run {} failed", name, method.getName(), new CapabilityRunException(e));
            }
        }
    }

    private static boolean isCompatible(CompatibilityRun entry) {
        Optional<? extends ModContainer> container = ModList.get().getModContainerById(entry.modid());
        // A mod that is not loaded never matches, whatever its bounds.
        if (container.isEmpty())
            return false;

        ArtifactVersion loaded = container.get().getModInfo().getVersion();
        // version is a lower bound (>= unless it names an operator) and versionCap an upper bound
        // (<= unless it names one). Loaded 1.2.0 with version "1.0" and versionCap "<1.2" gives
        // false.
        return fitsBound(loaded, entry.version(), ">=") && fitsBound(loaded, entry.versionCap(), "<=");
    }

    /**
     * "*" places no bound; a bound may start with an operator (>=, >, <=, <, =), otherwise the
     * given default operator applies.
     */
    private static boolean fitsBound(ArtifactVersion loaded, String bound, String defaultOperator) {
        String text = bound.trim();
        if (text.equals("*"))
            return true;

        String operator = defaultOperator;
        // Two-character operators are tried first. Otherwise ">=1.0" would match ">" and leave
        // "=1.0" to parse. "==" and "=" both fall to the exact-match default.
        for (String candidate : new String[]{">=", "<=", "==", ">", "<", "="}) {
            if (text.startsWith(candidate)) {
                operator = candidate;
                text = text.substring(candidate.length()).trim();
                break;
            }
        }

        // Versions are ordered by Maven's rules, so 1.10 is newer than 1.9.
        int comparison = loaded.compareTo(new DefaultArtifactVersion(text));
        return switch (operator) {
            case ">=" -> comparison >= 0;
            case "<=" -> comparison <= 0;
            case ">" -> comparison > 0;
            case "<" -> comparison < 0;
            default -> comparison == 0;
        };
    }

    /**
     * Sends a payload from the client to the server.
     */
    public static <T extends CustomPacketPayload> void sendToServer(T payload) {
        LazyUtilitiesNPI.sendToServer(payload);
    }

    /**
     * Stops the shared async executor when the game shuts down.
     */
    @SubscribeEvent
    public static void onGameShuttingDown(GameShuttingDownEvent event) {
        // Runs once, at game shutdown, on the shared executor used by every module.
        ExecutionStatement.shutdownAsyncExecutor();
    }

}
