// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.event.types.registry;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;

/** Lets mods give kinds of entities the loot table of the skill books they drop. */
public class RegisterMobSkillBookLootTableEvent extends Event {
    private final Map<EntityType<?>, LootTable.Builder> lootTables;

    public RegisterMobSkillBookLootTableEvent(Map<EntityType<?>, LootTable.Builder> lootTables) {
        this.lootTables = lootTables;
    }

    public void put(EntityType<?> entityType, LootTable.Builder lootTable) {
        lootTables.put(entityType, lootTable);
    }

    public Map<EntityType<?>, LootTable.Builder> getLootTables() {
        return lootTables;
    }
}
