/*
 * Declares a single drawing hook that lets a skill paint onto the screen through GuiGraphics for
 * the local player.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnRenderBCSkill extends LZMBetterCombatSkillEvent{

    /**
     * Marked client-only, so it may be reached only on the physical client.
     */
    @OnlyIn(Dist.CLIENT)
    void onRenderSkill(GuiGraphics graphics, LocalPlayer player, int width, int highted, float v);


}
