/*
 * Carries a floating-text particle request from server to client: a position, a chat component, an
 * ARGB color, a lifetime in ticks and an optional scale. STREAM_CODEC delegates to encode and
 * decode, which must handle the fields in the same order. On arrival, handle defers to the
 * client's game thread and passes every field unchanged to the client-side spawner.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Server-to-Client packet for spawning text particles.
 * Sends text particle data from server to client for rendering.
 *
 * <h3>Usage:</h3>
 * <pre>{@code
 * // From server side
 * PacketDistributor.sendToPlayer(serverPlayer,
 *     new STCTextParticlePacket(
 *         x, y, z,
 *         Component.literal("+100 Score"),
 *         0xFFFFD700, // Gold color
 *         60 // 3 seconds lifetime
 *     )
 * );
 * }</pre>
 *
 * @see lannerix.lazyutilities.modules.elements.client.particle.TextParticle
 */
public record STCTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime, @Nullable Float scale) implements CustomPacketPayload {
    /**
     * Channel id; both sides must register the same namespace and path for the payload to be
     * matched.
     */
    public static final Type<STCTextParticlePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "stc_text_particle_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCTextParticlePacket> STREAM_CODEC =
            StreamCodec.of((buffer, msg) -> STCTextParticlePacket.encode(buffer, msg),
                    buf -> STCTextParticlePacket.decode(buf));

    /**
     * Constructor without scale parameter (scale is sent as null).
     */
    public STCTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime) {
        // With scale left null, encode writes only a false flag, so the client receives null
        // rather than any default scale.
        this(x, y, z, text, color, lifetime, null);
    }


    /**
     * Wire layout is three doubles, the component as JSON text, the color int, the lifetime int, a
     * presence flag, then a float only when the flag is true.
     */
    public static void encode(FriendlyByteBuf buffer, STCTextParticlePacket msg) {
        buffer.writeDouble(msg.x);
        buffer.writeDouble(msg.y);
        buffer.writeDouble(msg.z);
        buffer.writeJsonWithCodec(ComponentSerialization.CODEC, msg.text);
        buffer.writeInt(msg.color);
        buffer.writeInt(msg.lifetime);
        // Serialize optional scale (Float)
        buffer.writeBoolean(msg.scale != null);
        // For example, scale 1.5f writes true then 1.5f (5 bytes), while null writes only false (1
        // byte).
        if (msg.scale != null) {
            buffer.writeFloat(msg.scale);
        }
    }


    /**
     * Reads in exactly encode's order; reordering either side shifts every later field and
     * corrupts the packet.
     */
    public static STCTextParticlePacket decode(FriendlyByteBuf buffer) {
        double x = buffer.readDouble();
        double y = buffer.readDouble();
        double z = buffer.readDouble();
        Component text = buffer.readJsonWithCodec(ComponentSerialization.CODEC);
        int color = buffer.readInt();
        int lifetime = buffer.readInt();
        // Deserialize optional scale (Float)
        Float scale = buffer.readBoolean() ? buffer.readFloat() : null;
        return new STCTextParticlePacket(x, y, z, text, color, lifetime, scale);
    }


    @Override @NotNull
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }


    /**
     * Handle the packet on the client side.
     */
    public static void handle(STCTextParticlePacket msg, IPayloadContext context) {
        // Payload handlers may run off the main thread; enqueueWork defers the spawn so the client
        // level is touched on the game thread.
        context.enqueueWork(() ->
                STCTextParticlePacketClient.handleTextParticlePacket(msg.x, msg.y, msg.z, msg.text, msg.color, msg.lifetime, msg.scale));
    }

    /**
     * Overrides the record accessor only to add the Nullable annotation; it returns the same
     * field.
     */
    @Override @Nullable
    public Float scale() {
        return scale;
    }
}
