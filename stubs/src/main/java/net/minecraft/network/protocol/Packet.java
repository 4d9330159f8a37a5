// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network.protocol;

/** A game packet; the receiving side's listener handles it. */
public interface Packet<T> {
    void handle(T listener);
}
