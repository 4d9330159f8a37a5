package lannerix.lazyutilities.modules.epicfight.forgeevents.client;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class StaminaOverlayEvent {

    /**
     * Posted on the Forge bus for each overlay post event once the local player and its patch pass
     * validation; listeners draw with the render methods.
     */
    @SuppressWarnings("rawtypes")
    public static class RenderEvent extends Event {

        private final PlayerPatch<?> playerPatch;
        private final LocalPlayer player;
        private final Minecraft mc;
        private final GuiGraphics gui;
        private final RenderGuiOverlayEvent.Post forgeEvent;

        /**
         * Static, so fade state survives across the per-frame instances; maxCountTime counts
         * frames spent at full stamina.
         */
        private static int maxCountTime = 0;
        private static float currentAlpha = 1.0F;
        private static float targetAlpha = 1.0F;

        private static RenderEffect currentEffect = RenderEffect.EASE_OUT;

        public RenderEvent(RenderGuiOverlayEvent.Post forgeEvent, PlayerPatch<?> playerPatch, LocalPlayer player, GuiGraphics gui) {
            this.forgeEvent = forgeEvent;
            this.mc = Minecraft.m_91087_();
            this.playerPatch = playerPatch;
            this.player = player;
            this.gui = gui;
        }

        /**
         * Renders the stamina bar with a specified effect at the given position and size.<br>
         * This method updates the current effect, calculates the stamina progress, adjusts the alpha,<br>
         * computes the color based on the stamina level, and draws both the background and the filled portion of the stamina bar.
         *
         * @param effect The effect to apply to the stamina bar rendering.
         * @param x The x-coordinate of the left edge of the stamina bar.
         * @param y The y-coordinate of the bottom edge of the stamina bar.
         * @param barWidth The width of the stamina bar.
         * @param barHeight The total height of the stamina bar.
         */
        public void renderStaminaBar(RenderEffect effect, int x, int y, int barWidth, int barHeight) {
            // The chosen effect is stored statically, so it also governs later updateAlpha calls
            // until another effect is passed.
            currentEffect = effect;

            float progress = getProgressStamina();
            updateAlpha(progress);

            int baseColor = calculateColor(progress);
            int filledHeight = (int) (barHeight * progress);

            int staminaColor = convertAlpha(baseColor, (int) (255 * currentAlpha));

            float minBgAlpha = 0.02f;
            float maxBgAlpha = 0.025f;
            // Background alpha runs from 0.02 at empty to 0.025 at full, about 5 to 6 out of 255.
            float backgroundAlpha = minBgAlpha + (maxBgAlpha - minBgAlpha) * progress;

            int backgroundColor = convertAlpha(0, (int) (255 * backgroundAlpha));

            // At full stamina only the filled rect is drawn, so the bar's visibility rests on
            // currentAlpha alone.
            if(progress != 1f) {
                gui.m_280509_(x, y - barHeight, x + barWidth, y, backgroundColor);
            }

            // A fill height truncated to zero would give an empty rectangle, so it is skipped.
            if (filledHeight > 0) {
                gui.m_280509_(x, y - filledHeight, x + barWidth, y, staminaColor);
            }
        }

        /**
         * Renders a vertical stamina bar on the GUI.<br>
         * The stamina bar consists of a background and a filled portion representing the current stamina level.<br>
         * The filled portion's height is proportional to the player's current stamina.<br>
         * The color of the stamina bar changes based on the stamina progress, and its transparency follows the current alpha.
         *
         * @param x The x-coordinate of the left edge of the stamina bar.
         * @param y The y-coordinate of the bottom edge of the stamina bar.
         * @param barWidth The width of the stamina bar.
         * @param barHeight The total height of the stamina bar, representing 100% stamina.
         */
        public void renderStaminaBar(int x, int y, int barWidth, int barHeight) {
            // Unlike the effect overload, this never calls updateAlpha, so currentAlpha keeps
            // whatever the last effect call left.
            float progress = getProgressStamina();

            int baseColor = calculateColor(progress);
            int filledHeight = (int) (barHeight * progress);

            int staminaColor = convertAlpha(baseColor, (int) (255 * currentAlpha));
            // Black at alpha 8 of 255.
            int backgroundColor = convertAlpha(0, 8);

            gui.m_280509_(x, y - barHeight, x + barWidth, y, backgroundColor);

            gui.m_280509_(x, y - filledHeight, x + barWidth, y, staminaColor);
        }

        public float getProgressStamina() {
            float actualStamina = playerPatch.getStamina();
            float maxStamina = playerPatch.getMaxStamina();

            // A zero max stamina gives NaN or infinity; the min clamps only the top, so negative
            // stamina yields a negative progress.
            float progress = actualStamina / maxStamina;
            return Math.min(progress, 1.0f);
        }

        public int calculateColor(float progress) {
            // Hue 0 (red) at empty to 0.4 (green) at full; at half stamina the hue is 0.2, a
            // yellow-orange.
            float hue = progress * 0.4f;
            return Color.HSBtoRGB(hue, 0.9f, 0.9f);
        }

        public int convertAlpha(int rgbColor, int alpha) {
            // Alpha is shifted into the top byte and the RGB kept in the low 24 bits; alpha must
            // be 0 to 255 or it spills.
            return (alpha << 24) | (rgbColor & 0xFFFFFF);
        }

        /**
         * Updates the alpha value based on the player's current stamina and the specified rendering effect.<br>
         * The alpha value determines the transparency of the stamina bar and changes depending on whether<br>
         * the player's stamina is full or not.<br>
         * <p>
         * The alpha value smoothly transitions towards the target alpha.
         *
         * @param progress The current progress of the stamina (a value up to 1.0).
         */
        private void updateAlpha(float progress) {
            float actualStamina = playerPatch.getStamina();
            float maxStamina = playerPatch.getMaxStamina();

            switch (currentEffect) {
                case DIRECT:
                    handleDirectEffect(actualStamina, maxStamina);
                    break;
                case EASE_IN:
                    handleEaseInEffect(actualStamina, maxStamina, progress);
                    break;
                case EASE_OUT:
                    handleEaseOutEffect(actualStamina, maxStamina);
                    break;
            }

            // Each call moves 20% of the remaining gap, so the fade is per frame and faster at
            // higher frame rates.
            float alphaSpeed = 0.2f;
            currentAlpha += (targetAlpha - currentAlpha) * alphaSpeed;
        }

        private void handleDirectEffect(float actualStamina, float maxStamina) {
            // Exact float equality: the bar fades only when stamina sits exactly at max.
            if (actualStamina == maxStamina) {
                targetAlpha = 0f;
            } else {
                targetAlpha = 1f;
            }
        }

        private void handleEaseInEffect(float actualStamina, float maxStamina, float progress) {
            if (actualStamina < maxStamina) {
                targetAlpha = progress;
            } else {
                // At full stamina the bar stays faintly visible at 0.1 instead of vanishing.
                targetAlpha = 0.1f;
            }
        }

        private void handleEaseOutEffect(float actualStamina, float maxStamina) {
            if (actualStamina == maxStamina) {
                // Timing is in frames: hold fully visible for one second's worth of frames at full
                // stamina.
                if (maxCountTime < convertTime(1)) {
                    maxCountTime++;
                    targetAlpha = 1f;
                } else {
                    // t stays 0 until 10 seconds at full, then reaches 1 over 30 more; e.g. at 60
                    // fps, frame 1200 gives t = 0.333, easeOut 0.556, target 0.444.
                    float t = (float)(maxCountTime - convertTime(10)) / convertTime(30);
                    // Before the 10-second mark t is negative, so clamping keeps the target at 1
                    // until then.
                    t = Math.min(Math.max(t, 0f), 1f);
                    float easeOut = 1f - (1f - t) * (1f - t);
                    targetAlpha = 1f - easeOut;
                    maxCountTime++;
                }
            } else {
                // Any drop below max restarts the whole hold-and-fade sequence.
                maxCountTime = 0;
                targetAlpha = 1f;
            }
        }

        public int convertTime(int seconds) {
            // Multiplies the frame-rate value from mc by seconds, so durations follow that setting
            // rather than wall time.
            return getFrameRates() * seconds;
        }

        public PlayerPatch<?> getPlayerPatch() { return playerPatch; }
        public int getFrameRates() { return mc.m_260875_(); }
        public int getRefreshRate() { return mc.m_91268_().m_85377_(); }
        public Player getPlayer() { return player; }
        public GuiGraphics getGui() { return gui; }
        public float getStamina() { return playerPatch.getStamina(); }
        public float getMaxStamina() { return playerPatch.getMaxStamina(); }
        public RenderGuiOverlayEvent.Post getForgeEvent() { return forgeEvent; }
    }

    public enum RenderEffect {
        DIRECT,
        EASE_IN,
        EASE_OUT
    }

    @SubscribeEvent
    public static void onRenderOverlayEvent(RenderGuiOverlayEvent.Post event) {
        // The payload runs through ExecutionStatement.runConditionallyConfig rather than directly.
        ExecutionStatement.runConditionallyConfig(() -> onRenderOverlayPayload(event));
    }

    private static void onRenderOverlayPayload(RenderGuiOverlayEvent.Post event) {
        if(event == null)
            return;

        Minecraft mc = Minecraft.m_91087_();

        LocalPlayer player = mc.f_91074_;

        if(!PlayerStatement.isValidPlayer(player))
            return;

        // The patch is fetched only after the player passes validation, and is checked itself
        // before use.
        PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

        if(!PlayerStatement.isValidPatchedPlayer(playerPatch))
            return;

        GuiGraphics gui = event.getGuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderEvent(event, playerPatch, player, gui));
    }
}
