/*
 * A pair of callbacks for the Pre and Post phases of NeoForge's PlayerTickEvent, each also
 * receiving the entity typed as LivingEntity.
 */
package lannerix.lazyutilities.core.interfaces.effects;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnPlayerTickEffectEvent {
    void onPlayerTickEventPost(@NotNull LivingEntity entity, PlayerTickEvent.Post event);
    void onPlayerTickEventPre(@NotNull LivingEntity entity, PlayerTickEvent.Pre event);
}
