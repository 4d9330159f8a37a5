/*
 * Draws skill overlays after the in-game GUI has rendered. It gathers the local player, the
 * GUI-scaled screen size and the realtime partial tick, then passes them to the render hook of the
 * skill on the main-hand item.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnRenderBCSkill;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InRenderOverlayBCSkillEvent {

    public static void onRenderOverlayPayload(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        LocalPlayer player = mc.player;

        // Stops before the window or event is read when the local player fails the validity check.
        if (!PlayerStatement.isValidPlayer(player)) return;
        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();
        float partialTicks = event.getPartialTick().getRealtimeDeltaTicks();

        // The lambda uses the captured local player, not its own holder argument; the dispatcher
        // passes that same object back, so the two are identical.
        BCSkillEventDispatcher.SkillDispatcher(player,
                IOnRenderBCSkill.class,(skill, holder) -> skill.onRenderSkill(graphics, player, screenWidth, screenHeight, partialTicks));
    }
}
