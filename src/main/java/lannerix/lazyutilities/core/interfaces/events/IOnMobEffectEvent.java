/*
 * Callback contract that receives only the non-null living entity, with no event object.
 */
package lannerix.lazyutilities.core.interfaces.events;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public interface IOnMobEffectEvent {
    void onMobEffectEvent(@NotNull LivingEntity livingEntity);
}
