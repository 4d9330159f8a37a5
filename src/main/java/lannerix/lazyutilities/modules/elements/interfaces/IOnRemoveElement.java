package lannerix.lazyutilities.modules.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

/**
 * Unlike the other hooks, the remove hooks receive no amplifier.
 */
@SuppressWarnings("unused")
public interface IOnRemoveElement {

    /**
     * This method is mixed so it executes once during the removal of an elemental effect,
     * it will only execute if this effect has a tile entity associated.
     *
     * @param level      The level itself.
     * @param type       The type of optimization status attempting {@link ExecutionStatement.ExecutionPolicyOnLevelSide}.
     * @param nbt        The copied nbt of the tile entity.
     * @param entity     The entity that, in the end, ends to be either the attacker or the originator of the effect's
     *                   addition.
     */
    default void onElementalRemove(@NotNull LivingEntity entity, Level level, CompoundTag nbt, ExecutionStatement.ExecutionPolicyOnLevelSide type) {
    }

    /**
     * Will execute whatever is required at the 'onRemove' side.
     *
     * @param level      The level itself.
     * @param nbt        The copied nbt of the tile entity.
     * @param entity     The entity that, in the end, ends to be either the attacker or the originator of the effect's
     *                   addition.
     */
    default void onElementalClientRemove(@NotNull LivingEntity entity, Level level, CompoundTag nbt) {
    }

    /**
     * Will execute whatever is required at the 'onRemove' side.
     *
     * @param level      The level itself.
     * @param nbt        The copied nbt of the tile entity.
     * @param entity     The entity that, in the end, ends to be either the attacker or the originator of the effect's
     *                   addition.
     */
    default void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag nbt) {
    }
}
