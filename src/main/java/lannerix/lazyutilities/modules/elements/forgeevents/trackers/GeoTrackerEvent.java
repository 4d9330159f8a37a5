/*
 * Gives living entities the geo element on the server after each entity tick, with the subscribed
 * handler reaching the payload through ExecutionStatement. Standing on gravel or sand applies it
 * at once. Otherwise the per-entity GeoCounter in persistent data counts ticks spent in a
 * desert-type biome or at or below REQUIRED_DEPTH, and the element is applied once that count
 * reaches REQUIRED_TICKS.
 */
package lannerix.lazyutilities.modules.elements.forgeevents.trackers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.elemental.ElementalDealer;

public class GeoTrackerEvent {
    private static final int REQUIRED_TICKS = 6000; // 5 minutos (20 TPS)
    /**
     * Inclusive bound: Y=-20 counts as a deep cave, Y=-19 does not.
     */
    private static final int REQUIRED_DEPTH = -20;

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

            Holder<MobEffect> effect = ElementsList.GEO;
            int duration = 500;
            // The increment runs before every check, so ticks on gravel or sand also raise the
            // counter, and because that path returns early the counter is not reset there.
            livingEntity.getPersistentData().putInt("GeoCounter", livingEntity.getPersistentData().getInt("GeoCounter") + 1);

            // Looks at the block under the entity's feet; either block applies the element on
            // every tick with no waiting.
            if (level.getBlockState(pos.below()).is(Blocks.GRAVEL) || level.getBlockState(pos.below()).is(Blocks.SAND)) {
                ElementalDealer.applyElement(livingEntity, effect, duration);
                return;
            }

            Biome biome = level.getBiome(pos).value();
            ResourceKey<Biome> biomeKey = level.registryAccess().registryOrThrow(Registries.BIOME)
                    .getResourceKey(biome).orElse(null);

            boolean inDesertBiome = biomeKey == Biomes.DESERT
                    || biomeKey == Biomes.BADLANDS
                    || biomeKey == Biomes.ERODED_BADLANDS;

            boolean inDeepCave = pos.getY() <= REQUIRED_DEPTH;

            // Any tick outside both areas clears the counter, so 6000 consecutive qualifying ticks
            // (300 seconds at 20 per second) are needed; then the element is applied and counting
            // restarts at 0.
            if (inDesertBiome || inDeepCave) {
                if (livingEntity.getPersistentData().getInt("GeoCounter") >= REQUIRED_TICKS) {
                    ElementalDealer.applyElement(livingEntity, effect, duration);
                    livingEntity.getPersistentData().putInt("GeoCounter", 0);
                }
            } else {
                livingEntity.getPersistentData().putInt("GeoCounter", 0);
            }
        }
    }
}
