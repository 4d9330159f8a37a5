/*
 * Gives a skill two optional update hooks, one per side, each with the player, world and item
 * data; both default to empty bodies, so an implementer overrides only the side it needs.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUpdateContainerEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnUpdateContainerBCSkill extends LZMBetterCombatSkillEvent {

    /**
     * Marked client-only, so it must not be reached from dedicated-server code.
     */
    @OnlyIn(Dist.CLIENT)
    default void clientThread(WeaponUpdateContainerEvent.ClientThread event,
                              Player player,
                              Level world,
                              CompoundTag itemData){
    }

    /**
     * Receives the narrower ServerPlayer and ServerLevel types, so an override needs no casts.
     */
    default void serverThread(WeaponUpdateContainerEvent.ServerThread event,
                              ServerPlayer serverPlayer,
                              ServerLevel serverWorld,
                              CompoundTag itemData){
    }

}
