/*
 * Tells the client to call forceStartOutPhase on one ShaderType constant. CTSShaderCancelPacket's
 * server handler sends it to the players it finds around the requester. The payload carries only
 * the enum, and the call is queued on the client's main thread.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.client.shader.ShaderType;

public record STCShaderCancelPacket(ShaderType shaderType) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<STCShaderCancelPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "stc_shader_cancel_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCShaderCancelPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(buf, packet),
            buffer -> decode(buffer)
    );

    public static void encode(FriendlyByteBuf buf, STCShaderCancelPacket packet) {
        // Only the enum's ordinal is sent, so both sides must declare the ShaderType constants in
        // the same order.
        buf.writeEnum(packet.shaderType);
    }

    public static STCShaderCancelPacket decode(FriendlyByteBuf buffer) {
        return new STCShaderCancelPacket (
                buffer.readEnum(ShaderType.class)
        );
    }

    @Override
    public @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(STCShaderCancelPacket packet, IPayloadContext context) {
        // The method reference binds packet.shaderType when this line runs. The queued task then
        // calls forceStartOutPhase on that constant on the client's main thread.
        context.enqueueWork(packet.shaderType::forceStartOutPhase);
    }
}
