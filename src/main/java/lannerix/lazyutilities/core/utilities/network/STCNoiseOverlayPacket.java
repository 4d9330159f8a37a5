/*
 * Starts the client's noise overlay. An int duration, two floats and a LazyRGB color are written
 * in that order, read back in the same order, and passed to NoiseOverlay.triggerNoiseEffect on the
 * client's main thread.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.client.shader.NoiseOverlay;
import lannerix.lazyutilities.core.utilities.data.LazyRGB;

public record STCNoiseOverlayPacket(int shaderTime, float shaderIntensity, float shaderScale, LazyRGB color) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<STCNoiseOverlayPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "stc_noise_overlay_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCNoiseOverlayPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(buf, packet),
            buffer -> decode(buffer)
    );

    /**
     * On the wire, an int comes first, then intensity and scale as floats, then the color bytes
     * produced by LazyRGB.writeColorBuffer.
     */
    public static void encode(FriendlyByteBuf buf, STCNoiseOverlayPacket packet) {
        buf.writeInt(packet.shaderTime);
        buf.writeFloat(packet.shaderIntensity);
        buf.writeFloat(packet.shaderScale);
        LazyRGB.writeColorBuffer(buf, packet.color);
    }

    public static STCNoiseOverlayPacket decode(FriendlyByteBuf buffer) {
        // This single constructor call relies on left-to-right argument evaluation. If the reads
        // are split into locals, they must keep this order.
        return new STCNoiseOverlayPacket(buffer.readInt(), buffer.readFloat(), buffer.readFloat(), LazyRGB.readColorBuffer(buffer));
    }

    @Override
    public @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(STCNoiseOverlayPacket packet, IPayloadContext context) {
        // The effect is queued onto the client's main thread before it starts.
        context.enqueueWork(() -> {
            NoiseOverlay.triggerNoiseEffect(packet.shaderTime, packet.shaderIntensity, packet.shaderScale, packet.color);
        });
    }

}
