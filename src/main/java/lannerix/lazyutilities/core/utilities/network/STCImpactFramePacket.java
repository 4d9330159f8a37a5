/*
 * Triggers the client's impact frame effect. Three int durations, a float intensity and a float
 * speed are written and read in record order. The handler queues
 * ImpactFrame.triggerImpactFrameEffect on the client's main thread.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.client.shader.ImpactFrame;

public record STCImpactFramePacket(int inTime, int holdTime, int outTime, float intensity, float speed) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<STCImpactFramePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "stc_impact_frame_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCImpactFramePacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(buf, packet),
            buffer -> decode(buffer)
    );

    /**
     * The layout is fixed: three 4-byte ints and two 4-byte floats, 20 bytes in all. decode must
     * read them in exactly this order.
     */
    public static void encode(FriendlyByteBuf buf, STCImpactFramePacket packet) {
        buf.writeInt(packet.inTime);
        buf.writeInt(packet.holdTime);
        buf.writeInt(packet.outTime);
        buf.writeFloat(packet.intensity);
        buf.writeFloat(packet.speed);
    }

    public static STCImpactFramePacket decode(FriendlyByteBuf buffer) {
        // Arguments are evaluated left to right, so the five reads line up with the five writes
        // above.
        return new STCImpactFramePacket(
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readFloat(),
                buffer.readFloat()
        );
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(STCImpactFramePacket packet, IPayloadContext context) {
        // The effect is started on the client's main thread, not on the network thread that
        // received the payload.
        context.enqueueWork(() -> {
            ImpactFrame.triggerImpactFrameEffect(packet.inTime, packet.holdTime, packet.outTime, packet.intensity, packet.speed);
        });
    }
}
