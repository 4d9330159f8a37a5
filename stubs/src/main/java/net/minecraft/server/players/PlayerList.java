// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** The players connected to a server. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    /** In chunks, the server setting's default. */
    private final int viewDistance = 10;

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) if (player.getGameProfile().getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    /**
     * Always 10 here, unlike Minecraft, which follows the server settings.
     */
    public int getViewDistance() {
        return viewDistance;
    }
}
