/*
 * Callback contract for living-entity damage in both its Pre and Post phases, with the affected
 * entity passed non-null alongside the event.
 */
package lannerix.lazyutilities.core.interfaces.events;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnLivingDamageEvent {

    void onLivingDamageEventPre(@NotNull LivingEntity livingEntity, LivingDamageEvent.Pre event);
    void onLivingDamageEventPost(@NotNull LivingEntity livingEntity, LivingDamageEvent.Post event);
}
