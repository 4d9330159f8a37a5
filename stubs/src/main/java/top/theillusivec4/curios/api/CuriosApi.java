// Stand-in for Curios, written from this project's callers.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModList;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** Curios' entry point: the curio inventory of an entity. */
public class CuriosApi {
    public static final String MODID = "curios";
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    /** The entity's curio inventory, kept per entity; empty when mod {@code curios} is not loaded. */
    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        if (livingEntity == null || !ModList.get().isLoaded(MODID)) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(livingEntity, entity -> new ICuriosItemHandler.Inventory()));
    }
}
