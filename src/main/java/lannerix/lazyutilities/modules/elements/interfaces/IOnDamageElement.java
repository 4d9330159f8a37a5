package lannerix.lazyutilities.modules.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Both hooks get the NeoForge damage event itself, so Pre can still change the damage while Post
 * only observes it.
 */
@SuppressWarnings("unused")
public interface IOnDamageElement {

   /**
    * Will run before the damage being applied.
    *
    * @param level             The level itself.
    * @param nbt               The copied nbt of the tile entity.
    * @param entity            The entity that, in the end, ends to be either the
    *                          attacker or the originator of the damage.
    * @param precursorEvent    The damage event fired before the damage is applied.
    */
   default void onElementalDamagePre(@NotNull LivingEntity entity, Level level, CompoundTag nbt, LivingDamageEvent.Pre precursorEvent) {
   }

   /**
    * Will run after the damage being applied.
    *
    * @param level              The level itself.
    * @param nbt                The copied nbt of the tile entity.
    * @param entity             The entity that, in the end, ends to be either the
    *                           attacker or the originator of the damage.
    * @param precursorEvent     The damage event fired after the damage is applied.
    */
   default void onElementalDamagePost(@NotNull LivingEntity entity, Level level, CompoundTag nbt, LivingDamageEvent.Post precursorEvent) {
   }

}
