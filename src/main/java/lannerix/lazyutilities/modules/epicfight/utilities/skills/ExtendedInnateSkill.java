/*
 * Base for weapon innate skills that splits each container update into a client-side and a
 * server-side hook. After the parent update runs, it reads the executing player's level and calls
 * exactly one of the two hooks: the client hook gets the hand in use, the server hook gets the
 * server player, server level and the player's persistent data. Both hooks are empty here, so
 * subclasses override only the side they need.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import lannerix.lazyutilities.modules.epicfight.interfaces.IUpdateContainerModule;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 *  Allows to use ServerThreadSkill and ClientThreadSkill methods of skills for innate skills
 */
public abstract class ExtendedInnateSkill extends WeaponInnateSkill implements IUpdateContainerModule {

    public ExtendedInnateSkill(WeaponInnateSkill.Builder<?> builder) {
        super(builder);
    }

    @Override
    public void updateContainer(SkillContainer container) {
        // The parent update runs first, so the hooks see container state after the parent's own
        // update for this call.
        super.updateContainer(container);
        
        PlayerPatch<?> patchPlayer = container.getExecutor();
        // The executor's original entity is cast to Player, so this class assumes a player owns
        // the container.
        Player player = (Player) patchPlayer.getOriginal();
        Level level = player.level();
        boolean isClientSide = level.isClientSide();

        if (isClientSide) {
            ClientThreadSkill(container, patchPlayer, player, level, player.getUsedItemHand());
        } 

        else {
            // On the logical server the player and level are the server types, which these casts
            // depend on.
            ServerThreadSkill(container, patchPlayer, (ServerPlayer)player, (ServerLevel)level, player.getPersistentData());
        }
    }

    @Override
    public void ClientThreadSkill(SkillContainer container, PlayerPatch<?> patchPlayer, Player player, Level world, InteractionHand hand) {}

    @Override
    public void ServerThreadSkill(SkillContainer container, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData) {}
}
