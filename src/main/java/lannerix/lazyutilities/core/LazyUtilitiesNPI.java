/*
 * Offers a second, generic way to register and send payloads. LazyNetworkChannel keeps a static
 * registrar for its channel, and its two register methods bind a codec and a handler that receives
 * each payload wrapped in a NetworkContext. register must be called with the payload event before
 * either register method, since both use the stored registrar. sendToServer and sendToClient
 * forward straight to PacketDistributor.
 */
package lannerix.lazyutilities.core;

import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class LazyUtilitiesNPI {

    public interface ModPacket extends CustomPacketPayload {
        void handle(NetworkContext ctx);
    }

    /**
     * Thin wrapper over the NeoForge context: enqueue defers work to the main thread through
     * enqueueWork, and sender returns ctx.player().
     */
    public record NetworkContext(IPayloadContext ctx) {

        public void enqueue(Runnable runnable) {
            ctx.enqueueWork(runnable);
        }

        public Player sender() {
            return ctx.player();
        }
    }

    public static final class LazyNetworkChannel {
        private static PayloadRegistrar registrar;

        private static final ResourceLocation CHANNEL_ID =
                ResourceLocation.fromNamespaceAndPath("lazy_utilities", "main");

        public static void register(RegisterPayloadHandlersEvent event) {
            // The registrar name is the channel id as text, lazy_utilities:main, not the bare
            // namespace used by LazyUtilitiesMod, and it is versioned "1".
            registrar = event.registrar(String.valueOf(CHANNEL_ID)).versioned("1");
        }

        public static <T extends ModPacket> void registerPacketServer(
                ResourceLocation id,
                StreamCodec<FriendlyByteBuf, T> codec,
                BiConsumer<T, NetworkContext> handler
        ) {
            // A new Type is built from id on each call, and each received payload gets a fresh
            // NetworkContext before the handler runs.
            registrar.playToServer(
                    new CustomPacketPayload.Type<>(id),
                    codec,
                    (payload, context) ->
                            handler.accept(payload, new NetworkContext(context))
            );
        }

        public static <T extends ModPacket> void registerPacketClient(
                ResourceLocation id,
                StreamCodec<FriendlyByteBuf, T> codec,
                BiConsumer<T, NetworkContext> handler
        ) {
            registrar.playToClient(
                    new CustomPacketPayload.Type<>(id),
                    codec,
                    (payload, context) ->
                            handler.accept(payload, new NetworkContext(context))
            );
        }
    }

    public static <T extends CustomPacketPayload> void sendToServer(T payload){
        PacketDistributor.sendToServer(payload);
    }

    public static <T extends CustomPacketPayload> void sendToClient(ServerPlayer player, T payload){
        PacketDistributor.sendToPlayer(player, payload);
    }
}
