// Stand-in for NeoForge's dist marker, written from this project's callers.
package net.neoforged.api.distmarker;

/** The physical side of the running game. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }

    public boolean isDedicatedServer() {
        return this == DEDICATED_SERVER;
    }
}
