// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The registered payload types. Delivering a payload encodes it with its stream codec, decodes it
 * on the receiving side and hands it to the registered handler with that side's player.
 */
public final class NetworkRegistry {
    private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {
    }

    record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, IPayloadContext.PacketFlow flow) {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                         IPayloadHandler<T> handler, IPayloadContext.PacketFlow flow) {
        if (PAYLOADS.putIfAbsent(type.id(), new Entry<>(codec, handler, flow)) != null)
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
    }

    public static boolean isRegistered(ResourceLocation id, IPayloadContext.PacketFlow flow) {
        Entry<?> entry = PAYLOADS.get(id);
        return entry != null && entry.flow() == flow;
    }

    /** Sends the payload across to the receiving player's side and runs its handler there. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, IPayloadContext.PacketFlow flow, Player receiver) {
        // Nothing goes over a connection here. The payload makes an in-process codec round trip,
        // then its handler is called directly, where NeoForge sends the bytes to the other side.
        ResourceLocation id = payload.type().id();
        Entry<T> entry = (Entry<T>) PAYLOADS.get(id);
        if (entry == null || entry.flow() != flow)
            throw new UnsupportedOperationException("Attempted to send payload " + id + " which is not registered for " + flow);
        T received = decode(entry, payload, receiver);
        entry.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return receiver;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // The task runs at once on the calling thread and the future is already complete,
                // unlike NeoForge, which queues the work for the main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }

            @Override
            public PacketFlow flow() {
                return flow;
            }
        });
    }

    /** The payload as the other side reads it back from the bytes. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T copyThroughCodec(T payload, Player receiver) {
        Entry<T> entry = (Entry<T>) PAYLOADS.get(payload.type().id());
        if (entry == null) throw new UnsupportedOperationException("Attempted to send unregistered payload " + payload.type().id());
        return decode(entry, payload, receiver);
    }

    private static <T extends CustomPacketPayload> T decode(Entry<T> entry, T payload, Player receiver) {
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
        entry.codec().encode(out, payload);
        RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(out, receiver.level().registryAccess());
        T received = entry.codec().decode(in);
        if (in.isReadable())
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + in.readableBytes() + " bytes unread");
        return received;
    }
}
