package lannerix.lazyutilities.modules.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

/**
 * Initiate hooks take no level, only the entity, the nbt and the amplifier, and all are empty by
 * default.
 */
@SuppressWarnings("unused")
public interface IOnInitiateElement {

   /**
    * This method is mixed so it executes once during the adding of an elemental
    * effect, it will only execute if this effect has a tile entity associated.
    *
    * @param nbt        The copied nbt of the tile entity.
    * @param entity     The entity that, in the end, ends to be either the
    *                   attacker or the originator of the damage.
    * @param type       The type of optimization status attempting
    *                   {@link ExecutionStatement.ExecutionPolicyOnLevelSide}
    * @param amplifier  The amount of the effect for whole on this side.
    */
   default void onElementalInitiate(@NotNull LivingEntity entity, CompoundTag nbt, ExecutionStatement.ExecutionPolicyOnLevelSide type, int amplifier) {
   }

   /**
    * Will execute whatever is required at the 'onInitiate' side; accepts only
    * nbt, entity, and amplifier.
    *
    * @param nbt        The copied nbt of the tile entity.
    * @param entity     The entity that, in the end, ends to be either the
    *                   attacker or the originator of the damage.
    * @param amplifier  The amount of the effect only on this side (Client side).
    */
   default void onElementalClientInitiate(@NotNull LivingEntity entity, CompoundTag nbt, int amplifier) {
   }

   /**
    * Will execute whatever is required at the 'onInitiate' side; accepts only
    * nbt, entity, and amplifier.
    *
    * @param nbt        The copied nbt of the tile entity.
    * @param entity     The entity that, in the end, ends to be either the
    *                   attacker or the originator of the damage.
    * @param amplifier  The amount of the effect only on this side (Server side).
    */
   default void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag nbt, int amplifier) {
   }
}
