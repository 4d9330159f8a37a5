/*
 * Tells a client to spawn one particle at a position with a velocity. Six doubles go on the wire,
 * followed by the particle type's registry id. On the client, the id is looked up in the particle
 * type registry and the type object itself is used as the options. Only the type's id is encoded,
 * so any extra data an options object carries is lost on the way. The handler passes the result to
 * STCParticlePacketClient on the client's main thread.
 */
package lannerix.lazyutilities.core.utilities.network;

import java.util.Objects;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record STCParticlePacket(double x, double y, double z, double speedX, double speedY, double speedZ, ParticleOptions particle) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<STCParticlePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "stc_particle_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCParticlePacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(buf, packet),
            buffer -> decode(buffer)
    );

    public static void encode(FriendlyByteBuf buffer, STCParticlePacket packet) {
        buffer.writeDouble(packet.x);
        buffer.writeDouble(packet.y);
        buffer.writeDouble(packet.z);
        buffer.writeDouble(packet.speedX);
        buffer.writeDouble(packet.speedY);
        buffer.writeDouble(packet.speedZ);
        // requireNonNull makes encoding throw NullPointerException when the particle's type has no
        // registry key, rather than writing a null id.
        buffer.writeResourceLocation(Objects.requireNonNull(BuiltInRegistries.PARTICLE_TYPE.getKey((packet.particle.getType()))));
    }

    public static STCParticlePacket decode(FriendlyByteBuf buffer) {
        double x = buffer.readDouble();
        double y = buffer.readDouble();
        double z = buffer.readDouble();
        double speedX = buffer.readDouble();
        double speedY = buffer.readDouble();
        double speedZ = buffer.readDouble();
        // The id is read only after the six doubles, mirroring the order in encode.
        ParticleType<?> particleType = BuiltInRegistries.PARTICLE_TYPE.get(buffer.readResourceLocation());
        // Only simple particle types, which are their own options, can be rebuilt from the id alone
        ParticleOptions particle = (ParticleOptions) particleType;

        return new STCParticlePacket(x, y, z, speedX, speedY, speedZ, particle);
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(STCParticlePacket packet, IPayloadContext context) {
        // Spawning is deferred to the client's main thread, where the level can be reached.
        context.enqueueWork(() -> {
            STCParticlePacketClient.handleParticlePacket(packet.particle, packet.x, packet.y, packet.z, packet.speedX, packet.speedY, packet.speedZ);
        });
    }

}
