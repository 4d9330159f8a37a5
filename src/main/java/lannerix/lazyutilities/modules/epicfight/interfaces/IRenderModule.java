/*
 * Contract for modules that draw onto Epic Fight's battle-mode GUI for one skill, split into a
 * texture pass and an info pass. Both receive identical arguments: the GUI, player patch, player,
 * skill container, graphics context, float button coordinates, partial tick and a CompoundTag of
 * data.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.client.gui.BattleModeGui;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IRenderModule {
    void drawTextureOnGui(BattleModeGui battleModeGui, PlayerPatch<?> playerPatch, Player player, SkillContainer skill,
                                         GuiGraphics guiGraphics, float buttonX, float buttonY, float partialTicks, CompoundTag data);

    void drawInfoOnGui(BattleModeGui battleModeGui, PlayerPatch<?> playerPatch, Player player, SkillContainer skill,
                   GuiGraphics guiGraphics, float buttonX, float buttonY, float partialTicks, CompoundTag data);
}
