package lannerix.lazyutilities.modules.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

/**
 * Tick hooks are empty by default; the general form carries the policy type, while the sided forms
 * take a Level or a ServerLevel directly.
 */
@SuppressWarnings("unused")
public interface IElementTick {

    /**
     * Executes on every 'onTick' cycle, beware this is the sided branch.
     *
     * @param level      The level itself.
     * @param nbt        The copied nbt of the tile entity.
     * @param entity     The entity that, in the end, ends to be either the attacker or the originator of the damage.
     * @param type       The type of optimization status attempting {@link ExecutionStatement.ExecutionPolicyOnLevelSide}.
     * @param amplifier  Tells you the amount of the amplifier per event handling.
     */
    default void onElementalTick(@NotNull LivingEntity entity, Level level, CompoundTag nbt, ExecutionStatement.ExecutionPolicyOnLevelSide type, int amplifier) {
    }

    /**
     * Executes on every 'onTick' cycle, beware this is the sided branch.
     *
     * @param level      The level itself.
     * @param nbt        The copied nbt of the tile entity.
     * @param entity     The entity that, in the end, ends to be either the attacker or the originator of the damage.
     * @param amplifier  Tells you the amount of the amplifier per event handling.
     */
    default void onElementalClientTick(@NotNull LivingEntity entity, Level level, CompoundTag nbt, int amplifier) {
    }

    /**
     * Executes on every 'onTick' cycle, beware this is the sided branch.
     *
     * @param level      The level itself.
     * @param nbt        The copied nbt of the tile entity.
     * @param entity     The entity that, in the end, ends to be either the attacker or the originator of the damage.
     * @param amplifier  Tells you the amount of the amplifier per event handling.
     */
    default void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag nbt, int amplifier) {
    }

}
