// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.level.storage.loot;

/** A loot table; mods build them from a builder. */
public class LootTable {
    public static Builder lootTable() {
        return new Builder();
    }

    public static class Builder {
        public LootTable build() {
            return new LootTable();
        }
    }
}
