/*
 * Keeps callbacks that fill or change a map from weapon category to its icon stack, and fire
 * passes that one map to each callback in registration order. The callbacks mutate the caller's
 * map directly, so a later callback sees, and can overwrite, entries put in by earlier ones.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.mutator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

import yesman.epicfight.world.capabilities.item.WeaponCategory;

public class WeaponCategoryIconHook {

    private static final List<BiConsumer<String, Map<WeaponCategory, ItemStack>>> REGISTRARS =
            new ArrayList<>();

    private WeaponCategoryIconHook() {}

    public static void register(
            Consumer<Map<WeaponCategory, ItemStack>> fn
    ) {
        REGISTRARS.add((id, map) -> fn.accept(map));
    }

    public static void fire(Map<WeaponCategory, ItemStack> map) {
        for (var fn : REGISTRARS) {
            try {
                // The string argument is always empty and discarded by the wrapper; an exception
                // from one callback is logged and the next still runs.
                fn.accept("", map); // id ignorado
            } catch (Throwable t) {
                LZEpicFightMod.LOGGER.error(
                        "[Weapon Category Icon Bridge] Weapons Icons injection failed on Epic Fight", t);
            }
        }
    }
}
