// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.event.types.registry.WeaponCapabilityPresetRegistryEvent;

/**
 * The weapon type presets that weapon data files name: each turns an item into a capability
 * builder. {@link #registerDefaultWeaponTypes} collects them from the
 * {@link WeaponCapabilityPresetRegistryEvent} listeners (on {@code NeoForge.EVENT_BUS}).
 */
public class WeaponTypeReloadListener {
    private static final Map<ResourceLocation, Function<Item, ? extends CapabilityItem.Builder<?>>> PRESETS = new HashMap<>();

    public static void registerDefaultWeaponTypes() {
        Map<ResourceLocation, Function<Item, ? extends CapabilityItem.Builder<?>>> typeEntry = new HashMap<>();
        NeoForge.EVENT_BUS.post(new WeaponCapabilityPresetRegistryEvent(typeEntry));
        PRESETS.clear();
        PRESETS.putAll(typeEntry);
    }

    @Nullable
    public static Function<Item, ? extends CapabilityItem.Builder<?>> getPreset(ResourceLocation id) {
        return PRESETS.get(id);
    }
}
