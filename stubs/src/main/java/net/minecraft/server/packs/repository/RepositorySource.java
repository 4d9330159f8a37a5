// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

/** Finds packs and hands each one to the consumer. */
@FunctionalInterface
public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}
