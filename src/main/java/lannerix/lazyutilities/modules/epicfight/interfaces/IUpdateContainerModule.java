/*
 * Contract with two per-skill hooks split by side: the client hook gets a Player, Level and
 * InteractionHand, while the server hook gets the ServerPlayer and ServerLevel plus a CompoundTag
 * instead of a hand.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IUpdateContainerModule {
    void ClientThreadSkill(SkillContainer skillContainer, PlayerPatch<?> playerPatch, Player player, Level level, InteractionHand interactionHand);
    void ServerThreadSkill(SkillContainer skillContainer, PlayerPatch<?> playerPatch, ServerPlayer serverPlayer, ServerLevel serverLevel, CompoundTag tag);
}
