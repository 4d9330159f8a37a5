// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity.monster;

/** Marks hostile entities. */
public interface Enemy {
}
