// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** What a payload handler knows: the player on the receiving side, and the main thread. */
public interface IPayloadContext {
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);

    PacketFlow flow();

    enum PacketFlow {
        SERVERBOUND, CLIENTBOUND
    }
}
