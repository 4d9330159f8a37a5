/*
 * Relays a client's request to cancel a shader effect to the players around it. The client encodes
 * a ShaderType and a radius. On the server, the handler rejects a bad radius and caps it at the
 * view distance. It then sends an STCShaderCancelPacket with the same ShaderType to each
 * ServerPlayer that the area search hands to its callback. encode and decode must keep the same
 * field order: enum first, then float.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.client.shader.ShaderType;
import lannerix.lazyutilities.core.utilities.logic.EntityStatement;

public record CTSShaderCancelPacket(ShaderType shaderType, float radius) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CTSShaderCancelPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "cts_shader_cancel_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CTSShaderCancelPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> encode(buf, packet),
            buffer -> decode(buffer)
    );

    public static void encode(FriendlyByteBuf buf, CTSShaderCancelPacket packet) {
        // writeEnum puts the constant's ordinal on the wire, so client and server must list the
        // ShaderType constants in the same order.
        buf.writeEnum(packet.shaderType);
        buf.writeFloat(packet.radius);
    }

    public static CTSShaderCancelPacket decode(FriendlyByteBuf buffer) {
        return new CTSShaderCancelPacket (
                buffer.readEnum(ShaderType.class),
                buffer.readFloat()
        );
    }

    @Override
    public @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CTSShaderCancelPacket packet, IPayloadContext context) {
        // The check and the area search run on the server's main thread, not on the network thread
        // that delivered the payload.
        context.enqueueWork(() -> {
            Player player = context.player();
            // A context whose player is not a ServerPlayer does nothing.
            if (player instanceof ServerPlayer serverPlayer) {
                ServerLevel level = serverPlayer.serverLevel();
                // NaN, infinite and negative radii are dropped before any search; zero passes.
                if (!Float.isFinite(packet.radius) || packet.radius < 0) return;
                // Caps the radius at the view distance in blocks, at 16 per chunk. With a view
                // distance of 10, a request of 500 becomes 160, while 40 stays 40.
                float radius = Math.min(packet.radius, level.getServer().getPlayerList().getViewDistance() * 16);
                EntityStatement.executeFunctionOnCasterAndEntitiesAABB(player, level, radius, EntityStatement.TargetMethod.ALL, null, entity -> {
                    // Entities that are not server players are skipped, so only clients get the
                    // cancel packet.
                    if (entity instanceof ServerPlayer target) {
                        PacketDistributor.sendToPlayer(target, new STCShaderCancelPacket(packet.shaderType));
                    }
                });
            }
        });
    }
}
