/*
 * Callback contract for both player tick phases; the entity parameter is typed as LivingEntity
 * rather than Player and is non-null.
 */
package lannerix.lazyutilities.core.interfaces.events;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnPlayerTickEvent {

    void onPlayerTickEventPost(@NotNull LivingEntity livingEntity, PlayerTickEvent.Post event);
    void onPlayerTickEventPre(@NotNull LivingEntity livingEntity, PlayerTickEvent.Pre event);
}
