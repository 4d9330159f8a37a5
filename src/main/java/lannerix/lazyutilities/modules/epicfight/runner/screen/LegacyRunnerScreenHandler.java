/*
 * Drives the request screen from client ticks. On the title screen, with registered requests and
 * no screen shown yet, it loads the request file, and if the file differs it opens
 * LegacyRunnerScreen and starts a countdown. After at least 50 ticks, and once
 * ExecuteLegacyRunnerClient.isFinalProcess is true, it reloads resource packs and sets nextScreen,
 * which the screen reads in init to show its Continue button. The static flags are state shared
 * with the screen and storage classes.
 */
package lannerix.lazyutilities.modules.epicfight.runner.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.modules.epicfight.runner.executor.ExecuteLegacyRunnerClient;
import lannerix.lazyutilities.modules.epicfight.runner.register.RequestRecordStorage;
import lannerix.lazyutilities.modules.epicfight.runner.register.RequestRecordsManager;

public class LegacyRunnerScreenHandler {
    public static boolean configScreenShown = false;
    public static boolean callCommands = false;
    public static boolean nextScreen = false;
    public static boolean waitingForDelay = false;
    /**
     * Ticks left before a reload is allowed; it is reset to 50 each time the screen opens.
     */
    private static int delayCounter = 50;
    public static final Logger LOGGER = LogManager.getLogger(LegacyRunnerScreenHandler.class);


    // Screen Handler and Logic
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {

        // Checks if the json has changes before starting the ui process
        if (!RequestRecordStorage.CounterLoop) {

            // Once a matching file has set CounterLoop, this whole check is skipped on every later
            // tick.
            Minecraft mc = Minecraft.getInstance();

            if (mc.screen instanceof TitleScreen &&
                    !configScreenShown &&
                    RequestRecordsManager.hasRequests()) {

                // If the file can't be read or holds no requests, neither flag changes, so the
                // load repeats on the next title-screen tick.
                RequestRecordStorage.loadRequests();
                if (RequestRecordStorage.ChangesMade) {
                    // Marks the screen as shown, so the new TitleScreen opened by Continue does
                    // not reopen it.
                    configScreenShown = true;
                    waitingForDelay = true;
                    delayCounter = 50;

                    mc.setScreen(new LegacyRunnerScreen(() -> {
                        mc.setScreen(new TitleScreen());
                    }));
                }
            }
        }

        // Checks if the process has finished to start the reload and render the button
        if (waitingForDelay) {
            // Keeps counting below zero while the final process is pending; for example, if
            // isFinalProcess is still false at tick 50, the reload waits until it turns true.
            delayCounter--;
            if (delayCounter <= 0 && ExecuteLegacyRunnerClient.isFinalProcess) {
                reloadClientResources();
                waitingForDelay = false;
            }
        }
    }

    // Reload resources
    private static void reloadClientResources() {
        Minecraft mc = Minecraft.getInstance();
        mc.getResourceManager();
        // nextScreen is set after the reload starts, and callCommands is set only here.
        mc.reloadResourcePacks();
        callCommands = true;
        nextScreen = true;
    }
}
