/*
 * Gathers callbacks that add or replace entries in a map from weapon type id to a function that
 * builds an item's capability, and fire runs each of them against the caller's map in registration
 * order. Because the map is shared, a callback putting an id already present replaces the earlier
 * factory, so the last registered callback to write an id decides it.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.mutator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class WeaponTypeHook {

    private static final List<BiConsumer<String, Map<ResourceLocation, Function<Item, ? extends CapabilityItem.Builder<?>>>>> REGISTRARS =
            new ArrayList<>();

    private WeaponTypeHook() {}

    public static void register(
            Consumer<Map<ResourceLocation, Function<Item, ? extends CapabilityItem.Builder<?>>>> fn
    ) {
        REGISTRARS.add((id, map) -> fn.accept(map));
    }

    public static void fire(Map<ResourceLocation, Function<Item, ? extends CapabilityItem.Builder<?>>> map) {
        for (var fn : REGISTRARS) {
            try {
                // The id slot is always the empty string; errors from one callback are logged and
                // do not stop the others.
                fn.accept("", map); // id ignorado
            } catch (Throwable t) {
                LZEpicFightMod.LOGGER.error("[Weapon Type Bridge] Weapons Types injection failed on Epic Fight", t);
            }
        }
    }
}
