// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs.repository;

/** Whether a pack's format fits the game's. */
public enum PackCompatibility {
    TOO_OLD,
    TOO_NEW,
    COMPATIBLE;

    public boolean isCompatible() {
        return this == COMPATIBLE;
    }
}
