/*
 * Holds callbacks that edit a map from entity type to loot table builder, and fire applies each
 * one, in registration order, to the same caller-owned map. register adapts a one-argument
 * consumer to the two-argument list entry, so the string slot is only a placeholder and later
 * callbacks see what earlier ones changed.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.mutator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.loot.LootTable;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public class SkillDropEntityHook {

    private static final List<BiConsumer<String, Map<EntityType<?>, LootTable.Builder>>> REGISTRARS =
            new ArrayList<>();

    private SkillDropEntityHook() {}

    public static void register(
            Consumer<Map<EntityType<?>, LootTable.Builder>> fn
    ) {
        REGISTRARS.add((id, map) -> fn.accept(map));
    }

    public static void fire(Map<EntityType<?>, LootTable.Builder> map) {
        for (var fn : REGISTRARS) {
            try {
                // The empty string fills the unused first argument; a failing callback is logged
                // and skipped, but any edits it made to the map before throwing remain.
                fn.accept("", map); // id ignorado
            } catch (Throwable t) {
                LZEpicFightMod.LOGGER.error(
                        "[Weapon Type Bridge] Fallo la inyección de Weapons Types sobre Epic Fight!", t);
            }
        }
    }
}
