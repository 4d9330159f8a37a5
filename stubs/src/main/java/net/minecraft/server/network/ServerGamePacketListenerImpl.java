// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.jetbrains.annotations.Nullable;

/**
 * The server's end of a player's connection. For the player of this game's own client the other
 * end is that client; for another player, what is sent is kept (as the other client would read it).
 */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    @Nullable
    private final ClientPacketListener client;
    private final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player, @Nullable ClientPacketListener client) {
        this.player = player;
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public void send(Packet<?> packet) {
        if (client != null) ((Packet<ClientPacketListener>) packet).handle(client);
        else sent.add(packet);
    }

    public void send(CustomPacketPayload payload) {
        if (client != null) {
            NetworkRegistry.deliver(payload, IPayloadContext.PacketFlow.CLIENTBOUND, client.getLocalPlayer());
        } else {
            if (!NetworkRegistry.isRegistered(payload.type().id(), IPayloadContext.PacketFlow.CLIENTBOUND))
                throw new UnsupportedOperationException("Attempted to send payload " + payload.type().id() + " which is not registered for CLIENTBOUND");
            sent.add(NetworkRegistry.copyThroughCodec(payload, player));
        }
    }

    /** What was sent to another player's client, in order. */
    public List<Object> getSent() {
        return sent;
    }
}
