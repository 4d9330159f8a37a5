// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.data.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.event.types.registry.RegisterMobSkillBookLootTableEvent;

/**
 * The skill books each kind of entity drops. {@link #registerEntitySkillLootTable} collects the
 * loot tables from the {@link RegisterMobSkillBookLootTableEvent} listeners (on
 * {@code NeoForge.EVENT_BUS}).
 */
public class OnSkillBookDroppedByEntity {
    private static final Map<EntityType<?>, LootTable.Builder> SKILL_BOOK_LOOT_TABLES = new HashMap<>();

    public static void registerEntitySkillLootTable() {
        Map<EntityType<?>, LootTable.Builder> typeLoot = new HashMap<>();
        NeoForge.EVENT_BUS.post(new RegisterMobSkillBookLootTableEvent(typeLoot));
        SKILL_BOOK_LOOT_TABLES.clear();
        SKILL_BOOK_LOOT_TABLES.putAll(typeLoot);
    }

    @Nullable
    public static LootTable.Builder getLootTable(EntityType<?> entityType) {
        return SKILL_BOOK_LOOT_TABLES.get(entityType);
    }
}
