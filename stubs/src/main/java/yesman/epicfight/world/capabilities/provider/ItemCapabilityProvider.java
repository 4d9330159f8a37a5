// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;

import yesman.epicfight.world.capabilities.item.CapabilityItem;

/** The Epic Fight capability of each item, as Epic Fight and other mods give them. */
public class ItemCapabilityProvider {
    private static final Map<Item, CapabilityItem> CAPABILITIES = new ConcurrentHashMap<>();

    public static void register(Item item, CapabilityItem capability) {
        CAPABILITIES.put(item, capability);
    }

    public static void remove(Item item) {
        CAPABILITIES.remove(item);
    }

    public static CapabilityItem get(Item item) {
        return CAPABILITIES.getOrDefault(item, CapabilityItem.EMPTY);
    }
}
