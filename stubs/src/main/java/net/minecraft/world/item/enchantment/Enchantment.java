// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/** An enchantment; the game's data packs define them. */
public record Enchantment(Component description, int maxLevel) {
}
