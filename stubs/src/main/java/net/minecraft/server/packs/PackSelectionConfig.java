// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs;

import net.minecraft.server.packs.repository.Pack;

/** How a pack is selected: always on or not, where it goes in the list, and whether it may move. */
public record PackSelectionConfig(boolean required, Pack.Position defaultPosition, boolean fixedPosition) {
}
