/*
 * Defines what an element must handle on a LivingEntity: rendering text, ticking, initiating,
 * removal, and damage before and after it lands. Render, tick, initiate and remove each have three
 * forms: one taking an ExecutionType, a client form and a server form that takes a ServerLevel.
 * The shown code does not say which form calls which. Tick, initiate, remove and both damage hooks
 * carry a CompoundTag, and render, tick and initiate also take an integer elemental level.
 */
package lannerix.lazyutilities.modules.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.LazyUtilitiesCore;

public interface IElement {
    void onElementalRenderText(@NotNull LivingEntity entity, Level level, LazyUtilitiesCore.ExecutionType type, int elemental_level);
    void onElementalRenderClientText(@NotNull LivingEntity entity, Level level, int elemental_level);
    void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int elemental_level);

    void onElementalTick(@NotNull LivingEntity entity, Level level, CompoundTag nbt, LazyUtilitiesCore.ExecutionType type, int elemental_level);
    void onElementalClientTick(@NotNull LivingEntity entity, Level level, CompoundTag nbt, int elemental_level);
    void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag nbt, int elemental_level);

    /**
     * Unlike the other phases, the initiate hooks take no Level at all.
     */
    void onElementalInitiate(@NotNull LivingEntity entity, CompoundTag nbt, LazyUtilitiesCore.ExecutionType type, int elemental_level);
    void onElementalClientInitiate(@NotNull LivingEntity entity, CompoundTag nbt, int elemental_level);
    void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag nbt, int elemental_level);

    /**
     * Removal takes no elemental level, so an implementation can't see the level being removed.
     */
    void onElementalRemove(@NotNull LivingEntity entity, Level level, CompoundTag nbt, LazyUtilitiesCore.ExecutionType type);
    void onElementalClientRemove(@NotNull LivingEntity entity, Level level, CompoundTag nbt);
    void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag nbt);

    /**
     * The damage hooks have no client or server split and get the Pre and Post phases of
     * LivingDamageEvent.
     */
    void onElementalDamagePre(@NotNull LivingEntity entity, Level level, CompoundTag nbt, LivingDamageEvent.Pre event);
    void onElementalDamagePost(@NotNull LivingEntity entity, Level level, CompoundTag nbt, LivingDamageEvent.Post event);
}
