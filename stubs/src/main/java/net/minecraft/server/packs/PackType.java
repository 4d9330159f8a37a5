// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs;

/** The two kinds of packs: client resources (assets) and server data. */
public enum PackType {
    CLIENT_RESOURCES("assets"),
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
