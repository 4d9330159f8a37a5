// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, MISC
}
