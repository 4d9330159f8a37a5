/*
 * Starts a timed color overlay on the receiving client. Three int phase durations, a float
 * strength and a LazyRGB color are written in a fixed order and read back in that same order. The
 * handler defers the ColorOverlay call to the client's main thread.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.client.shader.ColorOverlay;
import lannerix.lazyutilities.core.utilities.data.LazyRGB;

public record STCColorOverlayPacket(int inTime, int holdTime, int outTime, float strength, LazyRGB color) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<STCColorOverlayPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "stc_color_overlay_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCColorOverlayPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(buf, packet),
            buffer -> decode(buffer)
    );

    /**
     * The write order here is the wire format. decode must read the same types in the same
     * sequence, or every later field is read from the wrong bytes.
     */
    public static void encode(FriendlyByteBuf buf, STCColorOverlayPacket packet) {
        buf.writeInt(packet.inTime);
        buf.writeInt(packet.holdTime);
        buf.writeInt(packet.outTime);
        buf.writeFloat(packet.strength);
        // The color goes last, and LazyRGB's own write and read methods own its byte layout, so
        // those two must stay paired.
        LazyRGB.writeColorBuffer(buf, packet.color);
    }

    public static STCColorOverlayPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the reads run in the order
        // inTime, holdTime, outTime, strength, color, matching encode.
        return new STCColorOverlayPacket(
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readFloat(),
                LazyRGB.readColorBuffer(buf)
        );
    }

    @Override
    public @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(STCColorOverlayPacket packet, IPayloadContext context) {
        // The trigger runs on the client's main thread instead of the network thread that delivers
        // the payload.
        context.enqueueWork(() -> {
            ColorOverlay.triggerColorOverlayEffect(packet.inTime, packet.holdTime, packet.outTime, packet.strength, packet.color);
        });
    }
}
