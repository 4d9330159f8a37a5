// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec3;

/** The (integrated) server: its levels, players, commands and selected data packs. */
public class MinecraftServer {
    private final PackRepository packRepository;
    private final RegistryAccess registryAccess;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final List<ServerLevel> levels = new ArrayList<>();
    private final List<List<String>> reloadRequests = new ArrayList<>();
    private ResourceManager resourceManager;
    private boolean pvp = true;
    private int tickCount;

    public MinecraftServer(PackRepository packRepository, RegistryAccess registryAccess) {
        this.packRepository = packRepository;
        this.registryAccess = registryAccess;
        this.resourceManager = new MultiPackResourceManager(PackType.SERVER_DATA, packRepository.openAllSelected());
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public void addLevel(ServerLevel level) {
        levels.add(level);
    }

    public ServerLevel overworld() {
        return levels.get(0);
    }

    public boolean isPvpAllowed() {
        // Always true; nothing here turns it off.
        return pvp;
    }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels) level.tick();
    }

    /** Selects the given data packs, in that order, and reloads the server's resources from them. */
    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        reloadRequests.add(List.copyOf(selectedIds));
        packRepository.setSelected(selectedIds);
        // Only the resource manager is rebuilt, synchronously, and the future is already complete;
        // the game reloads in the background and also refreshes tags, recipes and functions.
        resourceManager = new MultiPackResourceManager(PackType.SERVER_DATA, packRepository.openAllSelected());
        return CompletableFuture.completedFuture(null);
    }

    /** Every pack list a reload was asked for, oldest first. */
    public List<List<String>> getReloadRequests() {
        return reloadRequests;
    }

    /** The server console as a command source: permission level 4. */
    public CommandSourceStack createCommandSourceStack() {
        // Placed at the origin; the game uses the overworld spawn point.
        return new CommandSourceStack(null, Vec3.ZERO, overworld(), 4, "Server", Component.literal("Server"), this);
    }
}
