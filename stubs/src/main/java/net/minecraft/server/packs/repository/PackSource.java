// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs.repository;

/** Where a pack came from. */
public interface PackSource {
    PackSource DEFAULT = () -> "default";
    PackSource BUILT_IN = () -> "built-in";
    PackSource FEATURE = () -> "feature";
    PackSource WORLD = () -> "world";
    PackSource SERVER = () -> "server";

    String name();
}
