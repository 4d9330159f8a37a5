/*
 * Draws weapon overlays on the client after each GUI overlay render event, once the player passes
 * PlayerStatement.isValidPlayer. It hands the held Item the GuiGraphics, the player, the window
 * size and the partial tick, so the item can implement IOnRenderPassive, IOnRenderSkill or both.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnRenderPassive;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnRenderSkill;

/**
 * <p>event handler for displayed renderization on screen</p>
 * <p>easily create a graphical information visual</p>
 * <b style="color: yellow">this class is for internal use only</b>
 */
public class WeaponOverlayEvent {

    /**
     * LOWEST priority makes this run after subscribers with higher priority on the same event.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderOverlayEvent(RenderGuiOverlayEvent.Post event){
        ExecutionStatement.runConditionallyConfig(() -> onRenderOverlayPayload(event));
    }

    private static void onRenderOverlayPayload(RenderGuiOverlayEvent.Post event){
        Minecraft mc = Minecraft.m_91087_();
        // The partial tick is read before the player check, so it always comes from the same frame
        // being drawn.
        float partialTicks = mc.getPartialTick();
        LocalPlayer player = mc.f_91074_;

        if (PlayerStatement.isValidPlayer(player)){
            GuiGraphics guiGraphics = event.getGuiGraphics();
            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();

            Item item = player.m_21205_().m_41720_();
            // An item with both interfaces gets its passive drawing first and its skill drawing
            // second, so the skill output is drawn over it.
            if (item instanceof IOnRenderPassive onRenderPassive) onRenderPassive.OnRenderPassive(guiGraphics, player, screenWidth, screenHeight, partialTicks);
            if (item instanceof IOnRenderSkill onRenderSkill) onRenderSkill.OnRenderSkill(guiGraphics, player, screenWidth, screenHeight, partialTicks);
        }
    }


}
