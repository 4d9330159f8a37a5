/*
 * Carries a particle request from client to server and, on the server, turns it back into the
 * outgoing STCParticlePacket. The codec writes the relayed copy and, on read, decodes one and
 * copies its seven fields back. The handler queues the send on the server thread, so the payload
 * itself needs no thread rules.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * A particle the client asks the server to show; the server relays it as an STCParticlePacket to
 * the sender and to the players tracking it, so emitters never spawn particles locally. It is
 * encoded as its STCParticlePacket is.
 */
public record CTSParticlePacket(double x, double y, double z, double speedX, double speedY, double speedZ, SimpleParticleType particle) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CTSParticlePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "cts_particle_packet"));

    /**
     * Both directions go through STCParticlePacket's encode and decode, so a change to that layout
     * changes this packet's layout too.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CTSParticlePacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> STCParticlePacket.encode(buf, packet.relayed()),
            buffer -> {
                STCParticlePacket read = STCParticlePacket.decode(buffer);
                // The cast throws ClassCastException when the decoded particle type is not a
                // SimpleParticleType.
                return new CTSParticlePacket(read.x(), read.y(), read.z(), read.speedX(), read.speedY(), read.speedZ(), (SimpleParticleType) read.particle());
            }
    );

    /**
     * Builds a new STCParticlePacket with the same fields each time. It is used both for encoding
     * and for the relay.
     */
    private STCParticlePacket relayed() {
        return new STCParticlePacket(x, y, z, speedX, speedY, speedZ, particle);
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CTSParticlePacket packet, IPayloadContext context) {
        // enqueueWork defers the send to the main thread instead of running it on the network
        // thread.
        context.enqueueWork(() -> {
            // Only a ServerPlayer sender is relayed. A payload whose context yields any other
            // player sends nothing.
            if (context.player() instanceof ServerPlayer player) {
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, packet.relayed());
            }
        });
    }

}
