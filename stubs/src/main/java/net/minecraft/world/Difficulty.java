// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
