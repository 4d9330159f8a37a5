// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component EMPTY = Component.empty();
}
