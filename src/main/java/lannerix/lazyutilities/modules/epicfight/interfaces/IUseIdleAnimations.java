/*
 * Contract for skills with idle animations: a boolean query on whether they are implemented, a
 * server-side hook given the skill data manager, player, level and a tag, and a reset that takes
 * an int slot.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IUseIdleAnimations {
    boolean implementIdleAnimations();
    void IdleAnimations(SkillDataManager skillDataManager, PlayerPatch<?> playerPatch, ServerPlayer serverPlayer, ServerLevel serverLevel, CompoundTag tag);
    void resetIdleData(SkillDataManager skillDataManager, PlayerPatch<?> playerPatch, ServerPlayer serverPlayer, int slot);
}
