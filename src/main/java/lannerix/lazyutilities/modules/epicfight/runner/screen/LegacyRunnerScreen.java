/*
 * Shows a full-screen list of registered mod requests, one source and target row each, while the
 * handler's reload runs. It starts in a reloading state. If LegacyRunnerScreenHandler.nextScreen
 * is true when init runs, it switches to a status view with a per-row installed mark, an optional
 * missing-files warning and a Continue button. Continue saves the request file and then runs the
 * callback passed in, which the handler uses to return to the title screen. Installed ids come
 * from LegacyRunnerClient.Addons_Loader_Raw and requests from RequestRecordsManager, and both are
 * read again each frame.
 */
package lannerix.lazyutilities.modules.epicfight.runner.screen;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerClient;
import lannerix.lazyutilities.modules.epicfight.runner.register.RequestRecordStorage;
import lannerix.lazyutilities.modules.epicfight.runner.register.RequestRecordsManager;

public class LegacyRunnerScreen extends Screen {

    private final Runnable onClose;
    /**
     * Computed once at construction, so a target installed later does not clear the warning until
     * a new screen is built.
     */
    private final boolean isMissingTargetIds;
    /**
     * False until init finds the process finished; render uses it to choose between the reloading
     * text and the status columns.
     */
    private boolean getStatus;
    private float panoramaTime;

    public LegacyRunnerScreen(Runnable onClose) {
        super(Component.literal("LZM: Epic Fight"));
        this.onClose = onClose;
        this.isMissingTargetIds = checkMissingTargets();
    }

    @Override
    public void tick() {
        super.tick();
        this.panoramaTime += 0.5F;
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        int centerY = this.height - 30;

        // Show button only if process is complete
        if (LegacyRunnerScreenHandler.nextScreen) {

            // Set only here, so the status view appears after an init that finds nextScreen true.
            getStatus = true;

            this.addRenderableWidget(Button.builder(Component.literal("Continue"), button -> {
                // Saving comes before onClose because the callback replaces this screen.
                RequestRecordStorage.saveRequests(); // Save Changes made
                onClose.run();
            }).pos(centerX - 50, centerY).size(100, 20).build());
        }
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.renderBackground(graphics, mouseX, mouseY, delta);

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // Draw UI
        graphics.drawCenteredString(this.font, "LZM: Epic Fight", centerX, centerY - 110, 0xFFFFFF);
        graphics.drawCenteredString(this.font, "Requests have been detected, print effects:", centerX, centerY - 90, 0xAAAAAA);

        // Warning messages
        int warningOffset = -70;
        // The warning appears only in the status view, and only when a target was missing at
        // construction.
        if (getStatus) {
            if (isMissingTargetIds) {
                graphics.drawCenteredString(this.font, "⚠ Some Files Missing! Please Install them. ⚠",
                        centerX, centerY + warningOffset, 0xFF0000);
            }
        } else {
            graphics.drawCenteredString(this.font, "🔃 Reloading! 🔃",
                    centerX, centerY + warningOffset, 0x0000FF);
        }

        // Mod validation
        Set<String> installedAddons = new HashSet<>(LegacyRunnerClient.Addons_Loader_Raw);
        // Both collections are rebuilt every frame, so the marks follow the current lists.
        Map<String, String> requestedMods = RequestRecordsManager.getRequestedMods();

        // Rows start 20 px below the header and step down 15 px each; with centerY 120 the header
        // sits at 90, the first row at 110 and the second at 125.
        int startY = centerY - 30;
        graphics.drawString(this.font, "Source", centerX - 180, startY, 0xFFFF00);
        graphics.drawString(this.font, "Target", centerX - 20, startY, 0xFFFF00);

        if (getStatus) {
            graphics.drawString(this.font, "State", centerX + 160, startY, 0xFFFF00);
        }

        int yOffset = 20;
        // Row order follows the copied HashMap, not the order in which requests were registered.
        for (Map.Entry<String, String> request : requestedMods.entrySet()) {
            String sourceModId = request.getKey();
            String targetModId = request.getValue();
            String sourceName = RequestRecordsManager.getRequestComment(sourceModId);
            String targetName = RequestRecordsManager.getRequestComment(targetModId);

            // Only the target id decides the mark; the source id is never checked.
            boolean isValid = installedAddons.contains(targetModId);
            String stateText;
            int stateColor;

            if (!isValid) {
                stateText = "❌";
                stateColor = 0xFF0000;
            } else {
                stateText = "✅";
                stateColor = 0x00FF00;
            }

            graphics.drawString(this.font, sourceName, centerX - 180, startY + yOffset, 0xFFFFFF);
            graphics.drawString(this.font, targetName, centerX - 20, startY + yOffset, 0xFFFFFF);
            if (getStatus) {
                graphics.drawString(this.font, stateText, centerX + 170, startY + yOffset, stateColor);
            }

            yOffset += 15;
        }

        // Drawn last so the Continue button sits above the text.
        super.render(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means opening this screen does not pause a running single-player game.
        return false;
    }

    // Prevent ESC to close screen
    @Override
    public boolean shouldCloseOnEsc() {
        // With Esc ignored, Continue is the only exit offered, and it exists only after the reload
        // has finished.
        return false;
    }

    // Runs when the user has not entered any world.
    @Override
    public void renderBackground(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The panorama is drawn only on the menu; inside a world nothing is drawn behind the text.
        if (minecraft != null && minecraft.level == null) {
            renderPanorama(guiGraphics, partialTick);
        }
    }

    /**
     * Returns true at the first target id not found among installed addons; an empty request map
     * returns false.
     */
    public static boolean checkMissingTargets() {
        Set<String> installedAddons = new HashSet<>(LegacyRunnerClient.Addons_Loader_Raw);
        Map<String, String> requestedMods = RequestRecordsManager.getRequestedMods();

        for (String targetModId : requestedMods.values()) {
            if (!installedAddons.contains(targetModId)) {
                return true;
            }
        }
        return false;
    }
}
