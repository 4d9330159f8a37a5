/*
 * Applies the pyro element on the server after each tick of a living entity that is burning, in
 * lava, standing on a magma block, or near a blaze or magma cube. No state is kept, so the element
 * is reapplied on every qualifying tick, with the subscribed handler reaching the payload through
 * ExecutionStatement.
 */
package lannerix.lazyutilities.modules.elements.forgeevents.trackers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.elemental.ElementalDealer;

public class PyroTrackerEvent {

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> onLivingTickPayload(event));
    }

    public static void onLivingTickPayload(EntityTickEvent.Post event) {
        if(!ElementsModuleConfig.isAllowElementsInEnvironment()) return;
        if (event.getEntity() instanceof LivingEntity livingEntity) {
            Level level = livingEntity.level();
            BlockPos pos = livingEntity.blockPosition();

            if (level.isClientSide) return;

            Holder<MobEffect> effect = ElementsList.PYRO;
            // Shorter than the 500 used by the other trackers, but renewed on every tick while any
            // condition holds.
            int duration = 60;

            boolean isOnFire = livingEntity.isOnFire();
            boolean isInLava = livingEntity.isInLava();
            // Checks the block below the entity's feet.
            boolean isOnMagma = level.getBlockState(pos.below()).is(Blocks.MAGMA_BLOCK);

            // The box starts as the one-block cube at the entity's block position and grows by 3
            // on every side, a 7 by 7 by 7 area; passing livingEntity excludes it, so a blaze
            // never triggers on itself but does on another blaze in range.
            boolean nearBlazeOrMagmaCube = !level.getEntities(livingEntity, new AABB(pos).inflate(3), e ->
                    e instanceof Blaze || e instanceof MagmaCube).isEmpty();

            // Any one of the four conditions is enough to apply the element on this tick.
            if (isOnFire || isInLava || isOnMagma || nearBlazeOrMagmaCube) {
                ElementalDealer.applyElement(livingEntity, effect, duration);
            }
        }
    }
}
