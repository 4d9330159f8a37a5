// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs.repository;

/** A pack both sides know by namespace, id and version. */
public record KnownPack(String namespace, String id, String version) {
}
