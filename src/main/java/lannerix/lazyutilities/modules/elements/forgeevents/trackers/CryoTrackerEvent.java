/*
 * Gives living entities the cryo element on the server after each entity tick, with the subscribed
 * handler reaching the payload through ExecutionStatement. The payload checks, in order, the
 * config switch, powder snow at the entity's block, a thunderstorm in a snowy biome, and finally
 * time spent in a cold biome or high up. Only that last path uses the per-entity CryoCounter
 * integer in persistent data, which it increments, resets and compares against REQUIRED_TICKS.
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

public class CryoTrackerEvent {
    private static final int REQUIRED_TICKS = 6000; // 5 minutos (20 TPS)

    /**
     * Inclusive bound: Y=150 counts as high altitude, Y=149 does not.
     */
    private static final int REQUIRED_ALTITUDE = 150;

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

            Holder<MobEffect> effect = ElementsList.CRYO;
            int duration = 500;

            // Checks the block the entity occupies, not the one below, and returns before the
            // counter is touched.
            if (level.getBlockState(pos).is(Blocks.POWDER_SNOW)) {
                ElementalDealer.applyElement(livingEntity, effect, duration);
                return;
            }

            Biome biome = level.getBiome(pos).value();
            // A biome missing from the registry gives null, which matches none of the three keys,
            // so it counts as not cold.
            ResourceKey<Biome> biomeKey = level.registryAccess().registryOrThrow(Registries.BIOME)
                    .getResourceKey(biome).orElse(null);

            boolean inColdBiome = biomeKey == Biomes.SNOWY_PLAINS
                    || biomeKey == Biomes.SNOWY_SLOPES
                    || biomeKey == Biomes.ICE_SPIKES;

            // Thunder alone is not enough; the entity must also see the sky and stand in one of
            // the cold biomes.
            boolean inSnowStorm = level.isThundering() && level.canSeeSky(pos) && inColdBiome;
            boolean inHighAltitude = pos.getY() >= REQUIRED_ALTITUDE;

            if (inSnowStorm) {
                ElementalDealer.applyElement(livingEntity, effect, duration);
                return;
            }

            // The counter rises on every tick that reaches here and is cleared below when neither
            // condition holds, so only unbroken exposure adds up: 5999 ticks on snowy plains at
            // Y=70, then one tick in plains, resets it to 0.
            livingEntity.getPersistentData().putInt("CryoCounter", livingEntity.getPersistentData().getInt("CryoCounter") + 1);
            if (!inColdBiome && !inHighAltitude) {
                livingEntity.getPersistentData().putInt("CryoCounter", 0);
                return;
            } else {
                // Reaching 6000 applies cryo and restarts at 0, so steady exposure reapplies it
                // every 6000 ticks.
                if(livingEntity.getPersistentData().getInt("CryoCounter") >= REQUIRED_TICKS) {
                    ElementalDealer.applyElement(livingEntity, effect, duration);
                    livingEntity.getPersistentData().putInt("CryoCounter", 0);
                }
            }
        }
    }
}
