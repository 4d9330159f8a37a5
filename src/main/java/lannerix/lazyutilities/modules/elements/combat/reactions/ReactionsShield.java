/*
 * Implements the reaction shield that ElementalReactions adds when the ERGCS global gate blocks a
 * reaction. On each applied tick it lowers the entity's ERGCS counter, by two while the entity is
 * hurt. Once the counter drops below 10 it removes itself, and its removal hook resets the
 * counter.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.modules.elements.capability.Element;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ERGCS;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ReactionsShield extends Element {
    public ReactionsShield() { super(MobEffectCategory.NEUTRAL, -1); }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        UUID entityId = entity.getUUID();

        if (entity.hurtTime > 0) ERGCS.decreaseCooldown(entityId);
        // One decrement per applied tick (every other game tick), about half a point per tick when not hurt.
        ERGCS.decreaseCooldown(entityId);
        // Below 10 the shield ends early instead of running its full 400 ticks.
        if (ERGCS.getCooldown(entityId) < 10) entity.removeEffect(ElementsList.REACTIONS_SHIELD);
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // True only on even remaining durations.
        return duration % 2 == 0;
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        UUID entityId = entity.getUUID();
        ERGCS.resetCooldown(entityId);
    }
}
