package lannerix.lazyutilities.core.utilities.network;

import java.util.Objects;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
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
 * the sender and to the players tracking it, so emitters never spawn particles locally.
 */
public record CTSParticlePacket(double x, double y, double z, double speedX, double speedY, double speedZ, SimpleParticleType particle) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CTSParticlePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "cts_particle_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CTSParticlePacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode((FriendlyByteBuf) buf, packet),
            buffer -> decode((FriendlyByteBuf) buffer)
    );

    public static void encode(FriendlyByteBuf buffer, CTSParticlePacket packet) {
        buffer.writeDouble(packet.x);
        buffer.writeDouble(packet.y);
        buffer.writeDouble(packet.z);
        buffer.writeDouble(packet.speedX);
        buffer.writeDouble(packet.speedY);
        buffer.writeDouble(packet.speedZ);
        buffer.writeResourceLocation(Objects.requireNonNull(BuiltInRegistries.PARTICLE_TYPE.getKey(packet.particle)));
    }

    public static CTSParticlePacket decode(FriendlyByteBuf buffer) {
        double x = buffer.readDouble();
        double y = buffer.readDouble();
        double z = buffer.readDouble();
        double speedX = buffer.readDouble();
        double speedY = buffer.readDouble();
        double speedZ = buffer.readDouble();
        ParticleType<?> particleType = BuiltInRegistries.PARTICLE_TYPE.get(buffer.readResourceLocation());
        return new CTSParticlePacket(x, y, z, speedX, speedY, speedZ, (SimpleParticleType) particleType);
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CTSParticlePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                        new STCParticlePacket(packet.x, packet.y, packet.z, packet.speedX, packet.speedY, packet.speedZ, packet.particle));
            }
        });
    }

}
