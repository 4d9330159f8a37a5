/*
 * Base for passive skills that runs a client or server hook on each container update, optionally
 * tracks idle time for idle animations, and wraps subclass GUI drawing. On the server, when
 * implementIdleAnimations returns true, it keeps an AFK-counting tag set and synced to the client,
 * calls IdleAnimations while the isAFK tag is set and resetIdleData once after it clears, using a
 * wasAFK tag to detect that change. Removing the skill tells the client to stop counting and drops
 * those tags. drawOnGui sets up the pose and shader colour around two overridable drawing hooks.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.skills;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import lannerix.lazyutilities.core.utilities.network.STCFocalTagSyncSender;
import lannerix.lazyutilities.modules.epicfight.forgeevents.client.EpicFightAFKEvent;
import lannerix.lazyutilities.modules.epicfight.interfaces.IRenderModule;
import lannerix.lazyutilities.modules.epicfight.interfaces.IUpdateContainerModule;
import lannerix.lazyutilities.modules.epicfight.interfaces.IUseIdleAnimations;

import yesman.epicfight.client.gui.BattleModeGui;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Allows to use ServerThreadSkill, ClientThreadSkill and IdleAnimations methods of skills for passive skills
 */
public abstract class ExtendedPassiveSkill extends Skill implements IUpdateContainerModule, IUseIdleAnimations, IRenderModule {

    public ExtendedPassiveSkill(SkillBuilder<?> builder) {
        super(builder);
    }

    @Override
    public void updateContainer(SkillContainer container) {
        // The parent update runs before the side hooks and idle handling below.
        super.updateContainer(container);

        PlayerPatch<?> patchPlayer = container.getExecutor();
        Player player = (Player) patchPlayer.getOriginal();
        Level level = player.level();
        boolean isClientSide = level.isClientSide();

        // Exactly one of the two side hooks runs per update, chosen by the level's client flag.
        if (isClientSide) {
            ClientThreadSkill(container, patchPlayer, player, level, player.getUsedItemHand());
        } 

        else {
            ServerThreadSkill(container, patchPlayer, (ServerPlayer)player, (ServerLevel)level, player.getPersistentData());
        }

        if (implementIdleAnimations()) {
            // This local is only assigned on the client, so inside the server branch below it is
            // always false.
            boolean clientAfkAccesor = false;
            String useAfkTimer = EpicFightAFKEvent.getAfkNeedCounting();
            String isAFK = EpicFightAFKEvent.getTagAfkIsAFK();
            String wasAFK = EpicFightAFKEvent.getTagAfkWasAFK();
            CompoundTag commonData = player.getPersistentData();

            if (isClientSide) { 
                clientAfkAccesor = commonData.getBoolean(useAfkTimer);
            }

            if (!isClientSide) { 
                boolean serverAfkAccesor = commonData.getBoolean(useAfkTimer);

                // With clientAfkAccesor false, this fires whenever the server flag is already
                // true; together with the next check, each server update leaves the flag true and
                // sends exactly one sync packet.
                if (clientAfkAccesor != serverAfkAccesor) {
                    commonData.putBoolean(useAfkTimer, true);
                    STCFocalTagSyncSender.sendBoolean((ServerPlayer) player, useAfkTimer, true);
                }

                if (!serverAfkAccesor) {
                    commonData.putBoolean(useAfkTimer, true);
                    STCFocalTagSyncSender.sendBoolean((ServerPlayer) player, useAfkTimer, true);
                }

                // While the isAFK tag is set, IdleAnimations runs on every server update and
                // wasAFK is recorded so the end of idleness can be detected.
                if (commonData.getBoolean(isAFK)) {
                    IdleAnimations(container.getDataManager(), patchPlayer, (ServerPlayer) player, (ServerLevel) level, commonData);

                    if (!commonData.getBoolean(wasAFK)) {
                        commonData.putBoolean(wasAFK, true);
                    }
                } 

                else if (commonData.getBoolean(wasAFK)) {
                    resetIdleData(container.getDataManager(), patchPlayer, (ServerPlayer) player, 0);
                    commonData.putBoolean(wasAFK, false);
                }
            }
        }
    }

    /**
     * Off by default; a subclass returns true to turn on the AFK tracking in updateContainer and
     * the cleanup in onRemoved.
     */
    @Override
    public boolean implementIdleAnimations() {
        return false;
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);

        // Cleanup happens only on the server and only for skills that use idle animations.
        if (implementIdleAnimations() && !((Player) container.getExecutor().getOriginal()).level().isClientSide) {
            PlayerPatch<?> patchPlayer = container.getExecutor();
            ServerPlayer player = (ServerPlayer) patchPlayer.getOriginal();
            CompoundTag persistentData = player.getPersistentData();

            String useAfkTimer = EpicFightAFKEvent.getAfkNeedCounting();
            String wasAFK = EpicFightAFKEvent.getTagAfkWasAFK();

            // The client is told to stop counting before the server drops its own tags; the isAFK
            // tag is not removed here.
            STCFocalTagSyncSender.sendBoolean(player, useAfkTimer, false);
            persistentData.remove(useAfkTimer);
            persistentData.remove(wasAFK);
        }
    }

    /**
     * Empty default hooks: subclasses override only those they use, and the idle ones are called
     * only when implementIdleAnimations is true.
     */
    @Override
    public void IdleAnimations(SkillDataManager skillData, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData) {}

    @Override
    public void resetIdleData(SkillDataManager skillData, PlayerPatch<?> patchPlayer, ServerPlayer player, int resetValue) {}

    @Override
    public void ClientThreadSkill(SkillContainer container, PlayerPatch<?> patchPlayer, Player player, Level world, InteractionHand hand) {}

    @Override
    public void ServerThreadSkill(SkillContainer container, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData) {}
    
    public void drawOnGui(BattleModeGui gui, SkillContainer container, GuiGraphics guiGraphics, float x, float y, float partialTick) {
        // Nothing is drawn unless the executor is in Epic Fight mode.
        if (!container.getExecutor().isEpicFightMode()) {
            return;
        }

        PlayerPatch<?> playerPatch = container.getExecutor();
        Player player = (Player) container.getExecutor().getOriginal();
        CompoundTag persistentData = player.getPersistentData();
        
        PoseStack poseStack = guiGraphics.pose();
        // Push and pop are paired so any transforms the drawing hooks apply are undone; the zero
        // translate leaves the pose unchanged.
        poseStack.pushPose();
        poseStack.translate(0F, 0F, 0F);
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        drawTextureOnGui(gui, playerPatch, player, container, guiGraphics, x, y, partialTick, persistentData);

        // Shader colour is reset to opaque white again so a tint left by the texture hook does not
        // carry into the info hook.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        drawInfoOnGui(gui, playerPatch, player, container, guiGraphics, x, y, partialTick, persistentData);

        poseStack.popPose();
    }

    /**
     * Both drawing hooks are empty by default and receive the player's persistent data for
     * state-dependent drawing.
     */
    @Override
    public void drawTextureOnGui(BattleModeGui gui, PlayerPatch<?> playerPatch, Player player, SkillContainer container, GuiGraphics guiGraphics, float x, float y, float partialTicks, CompoundTag persistentData) {}

    @Override
    public void drawInfoOnGui(BattleModeGui gui, PlayerPatch<?> playerPatch, Player player, SkillContainer container, GuiGraphics guiGraphics, float x, float y, float partialTicks, CompoundTag persistentData) {}
}
