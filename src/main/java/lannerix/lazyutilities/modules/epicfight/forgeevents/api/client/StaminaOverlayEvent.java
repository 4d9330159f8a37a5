/*
 * Draws an Epic Fight stamina bar on the HUD by turning each post-GUI render into a RenderEvent
 * that listeners draw with. onRenderOverlayEvent goes through the config wrapper, checks the local
 * player and its patch, then posts a RenderEvent holding the GuiGraphics; a listener calls one of
 * the renderStaminaBar overloads with a position and size. The colour runs from red to green with
 * the stamina ratio. Opacity is smoothed every frame through static fields shared by all
 * RenderEvent instances, and RenderEffect picks how the bar fades while stamina is full.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api.client;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class StaminaOverlayEvent {

    public static class RenderEvent extends Event {

        private final PlayerPatch<?> playerPatch;
        private final LocalPlayer player;
        private final Minecraft mc;
        private final GuiGraphics gui;
        private final RenderGuiEvent.Post forgeEvent;

        /**
         * These are static because a new RenderEvent is built each frame; only static state lets
         * the fade and the full-stamina frame count carry over between frames.
         */
        private static int maxCountTime = 0;
        private static float currentAlpha = 1.0f;
        private static float targetAlpha = 1.0f;
        private static RenderEffect currentEffect = RenderEffect.EASE_OUT;

        public RenderEvent(RenderGuiEvent.Post forgeEvent, PlayerPatch<?> playerPatch, LocalPlayer player, GuiGraphics gui) {
            this.forgeEvent = forgeEvent;
            this.mc = Minecraft.getInstance();
            this.playerPatch = playerPatch;
            this.player = player;
            this.gui = gui;
        }

        /**
         * Draws upward from y, so y is the bar's bottom edge. For example, barHeight 40 and
         * progress 0.5 give filledHeight 20, filled from y-20 to y.
         */
        public void renderStaminaBar(RenderEffect effect, int x, int y, int barWidth, int barHeight) {
            currentEffect = effect;

            float progress = getProgressStamina();
            updateAlpha(progress);
            int baseColor = calculateColor(progress);
            int filledHeight = (int) (barHeight * progress);
            int staminaColor = convertAlpha(baseColor, (int) (255 * currentAlpha));

            float minBgAlpha = 0.02f;
            float maxBgAlpha = 0.025f;

            // Background alpha goes from 0.02 to 0.025 of 255, which is 5 at empty and 6 when full
            // after truncation.
            float backgroundAlpha = minBgAlpha + (maxBgAlpha - minBgAlpha) * progress;
            int backgroundColor = convertAlpha(0, (int) (255 * backgroundAlpha));

            // The background is skipped only when stamina is exactly full, so a full bar shows
            // just the filled part.
            if (progress != 1) {
                gui.fill(x, y - barHeight, x + barWidth, y, backgroundColor);
            }

            if (filledHeight > 0) {
                gui.fill(x, y - filledHeight, x + barWidth, y, staminaColor);
            }
        }

        /**
         * This overload never calls updateAlpha; it reuses whatever currentAlpha the other
         * overload last left and always draws a fixed background alpha of 8.
         */
        public void renderStaminaBar(int x, int y, int barWidth, int barHeight) {
            float progress = getProgressStamina();
            int baseColor = calculateColor(progress);

            int filledHeight = (int) (barHeight * progress);

            int staminaColor = convertAlpha(baseColor, (int) (255 * currentAlpha));
            int backgroundColor = convertAlpha(0, 8);

            gui.fill(x, y - barHeight, x + barWidth, y, backgroundColor);
            gui.fill(x, y - filledHeight, x + barWidth, y, staminaColor);
        }

        public float getProgressStamina() {
            float actualStamina = playerPatch.getStamina();
            float maxStamina = playerPatch.getMaxStamina();
            float progress = actualStamina / maxStamina;
            // The ratio is capped at 1 only from above, so stamina over the maximum still draws a
            // full bar.
            return Math.min(progress, 1.0f);
        }

        public int calculateColor(float progress) {
            // Hue goes from 0 (red) when empty to 0.4 (green) when full; progress 0.5 gives hue
            // 0.2, a yellow-green.
            float hue = (progress * 0.4f);
            return Color.HSBtoRGB(hue, 0.9f, 0.9f);
        }

        public int convertAlpha(int rgbColor, int alpha) {
            // Replaces the top byte with alpha and keeps the RGB; for example alpha 255 on
            // 0x00FF00 gives 0xFF00FF00.
            return (alpha << 24) | (rgbColor & 0x00FFFFFF);
        }

        private void updateAlpha(float progress) {
            float actualStamina = playerPatch.getStamina();
            float maxStamina = playerPatch.getMaxStamina();

            switch (currentEffect) {
                case DIRECT -> handleDirectEffect(actualStamina, maxStamina);
                case EASE_IN -> handleEaseInEffect(actualStamina, maxStamina, progress);
                case EASE_OUT -> handleEaseOutEffect(actualStamina, maxStamina);
            }

            // Each call moves currentAlpha 20% of the remaining gap toward targetAlpha, so fading
            // from 1 to 0 passes 0.8, 0.64, 0.512 over successive frames.
            float alphaSpeed = 0.2f;
            currentAlpha += (targetAlpha - currentAlpha) * alphaSpeed;
        }

        private void handleDirectEffect(float actualStamina, float maxStamina) {
            if (actualStamina == maxStamina) {
                // DIRECT hides the bar entirely at exactly full stamina and shows it fully
                // otherwise.
                targetAlpha = 0.0f;
            } else {
                targetAlpha = 1.0f;
            }
        }

        private void handleEaseInEffect(float actualStamina, float maxStamina, float progress) {
            if (actualStamina < maxStamina) {
                // EASE_IN makes opacity equal the stamina ratio, so 30% stamina targets 0.3, and a
                // full bar stays faintly visible at 0.1.
                targetAlpha = progress;
            } else {
                targetAlpha = 0.1f;
            }
        }

        private void handleEaseOutEffect(float actualStamina, float maxStamina) {
            if (actualStamina == maxStamina) {
                // Counts frames at full stamina. For the first second's worth it stays opaque;
                // after that the counter keeps rising, but t stays 0 until it passes ten seconds'
                // worth of frames.
                if (maxCountTime < convertTime(1)) {
                    maxCountTime++;
                    targetAlpha = 1.0f;
                } else {
                    // At 60 fps the fade starts after frame 600 and ends at 2400; halfway (t 0.5)
                    // the quadratic ease gives 0.75, so targetAlpha is 0.25.
                    float t = (maxCountTime - convertTime(10)) / (float) convertTime(30);
                    t = Math.min(Math.max(t, 0.0f), 1.0f);
                    float easeOut = 1.0f - (1.0f - t) * (1.0f - t);
                    targetAlpha = 1.0f - easeOut;

                    maxCountTime++;
                }
            } else {
                // Any drop below full restarts the hold and fade from the beginning.
                maxCountTime = 0;
                targetAlpha = 1.0f;
            }
        }


        public int convertTime(int seconds) {
            // Seconds become frame counts at the current fps, because the counter advances once
            // per rendered frame; the thresholds therefore shift when fps changes.
            return getFrameRates() * seconds;
        }

        public PlayerPatch<?> getPlayerPatch() {
            return playerPatch;
        }

        public int getFrameRates() {
            return mc.getFps();
        }

        public int getRefreshRate() {
            return mc.getWindow().getRefreshRate();
        }

        public Player getPlayer() {
            return player;
        }

        public GuiGraphics getGui() {
            return gui;
        }

        public float getStamina() {
            return this.playerPatch.getStamina();
        }

        public float getMaxStamina() {
            return this.playerPatch.getMaxStamina();
        }

        public RenderGuiEvent.Post getForgeEvent() {
            return forgeEvent;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayEvent(RenderGuiEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(
                () -> onRenderOverlayPayload(event)
        );
    }

    private static void onRenderOverlayPayload(RenderGuiEvent.Post event) {
        // Gives up quietly at each failed check, so nothing is posted on frames without a valid
        // local player or patch.
        if (event == null)
            return;

        // Check local player
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (!PlayerStatement.isValidPlayer(player))
            return;

        // Check PlayerPatch
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (!PlayerStatement.isValidPatchedPlayer(playerPatch))
            return;

        GuiGraphics gui = event.getGuiGraphics();
        // Posted synchronously during the GUI render pass, so listeners draw on top of the HUD
        // already rendered this frame.
        NeoForge.EVENT_BUS.post(new StaminaOverlayEvent.RenderEvent(event, playerPatch, player, gui));
    }

    /**
     * Chosen per call to renderStaminaBar and stored in the shared static currentEffect; EASE_OUT
     * is the default before any call.
     */
    public enum RenderEffect {
        DIRECT,
        EASE_IN,
        EASE_OUT
    }

}
