/*
 * Relays a client's noise-overlay request to server players near the sender. The codec moves
 * radius, a shader time, a shader intensity and scale, a look-only flag and a color in a fixed
 * order. handle rejects a bad radius and clamps it to the view range. It then sends an
 * STCNoiseOverlayPacket either to each server player the area helper yields or, with atLook set,
 * only to the sender and to players the look helper returns. Only the shader values and the color
 * are forwarded.
 */
package lannerix.lazyutilities.core.utilities.network;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.utilities.data.LazyRGB;
import lannerix.lazyutilities.core.utilities.logic.EntityStatement;

/**
 * Only radius is validated; the shader values and the color are passed on unchecked.
 */
public record CTSNoiseOverlayPacket(float radius, int shaderTime, float shaderIntensity, float shaderScale, boolean atLook, LazyRGB color) implements CustomPacketPayload {
    public static final Type<CTSNoiseOverlayPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "cts_noise_overlay_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CTSNoiseOverlayPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> CTSNoiseOverlayPacket.encode(buf, packet),
            buf -> CTSNoiseOverlayPacket.decode(buf)
    );

    /**
     * The order is float, int, two floats, boolean, and then the color through LazyRGB. Decode
     * mirrors this order exactly, with the color last in both.
     */
    public static void encode(FriendlyByteBuf buf, CTSNoiseOverlayPacket packet) {
        buf.writeFloat(packet.radius);
        buf.writeInt(packet.shaderTime);
        buf.writeFloat(packet.shaderIntensity);
        buf.writeFloat(packet.shaderScale);
        buf.writeBoolean(packet.atLook);
        LazyRGB.writeColorBuffer(buf, packet.color);
    }

    public static CTSNoiseOverlayPacket decode(FriendlyByteBuf buffer) {
        return new CTSNoiseOverlayPacket(
                buffer.readFloat(),
                buffer.readInt(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readBoolean(),
                LazyRGB.readColorBuffer(buffer)
        );
    }

    @Override
    @NotNull
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final CTSNoiseOverlayPacket packet, final IPayloadContext context) {
        // Deferred to the main game thread so that the level and its entities are not touched from
        // the network thread.
        context.enqueueWork(() -> {
            // Only a server-player sender proceeds; any other context makes the task a no-op.
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();
                // NaN slips past the comparison with zero, so the finiteness test is needed. A
                // NaN, infinite or negative radius sends nothing.
                if (!Float.isFinite(packet.radius) || packet.radius < 0) return;
                // Chunks times 16 gives blocks. At 8 chunks the cap is 128, so a radius of 300
                // becomes 128.
                float radius = Math.min(packet.radius, level.getServer().getPlayerList().getViewDistance() * 16);

                if (packet.atLook) {
                    // Obtiene la lista de entidades que miran al jugador emisor
                    List<LivingEntity> lookingAt = EntityStatement.getEntitiesLookingAtPlayer(
                            player, level, radius, 60F
                    );
                    // Filtra para conservar solo jugadores
                    Set<ServerPlayer> lookingPlayers = new HashSet<>();
                    // Non-player entities are discarded. The set makes the check inside the
                    // callback a membership lookup and ignores duplicates.
                    for (LivingEntity e : lookingAt) {
                        if (e instanceof ServerPlayer sp) {
                            lookingPlayers.add(sp);
                        }
                    }

                    // Incluye al jugador emisor y a todos los que lo miren
                    EntityStatement.executeFunctionOnCasterAndEntitiesAABB(
                            player, level, radius, EntityStatement.TargetMethod.ALL,
                            null,
                            entity -> {
                                // The identity check lets the sender through even when it is
                                // absent from the looking set.
                                if (entity instanceof ServerPlayer target && (target == player || lookingPlayers.contains(target))) {
                                    PacketDistributor.sendToPlayer(
                                            target,
                                            new STCNoiseOverlayPacket(packet.shaderTime, packet.shaderIntensity, packet.shaderScale, packet.color)
                                    );
                                }
                            }
                    );
                } else {
                    EntityStatement.executeFunctionOnCasterAndEntitiesAABB(
                            player, level, radius, EntityStatement.TargetMethod.ALL,
                            null,
                            entity -> {
                                // Every server player passed to the callback gets a packet,
                                // regardless of where it is looking.
                                if (entity instanceof ServerPlayer target) {
                                    PacketDistributor.sendToPlayer(
                                            target,
                                            new STCNoiseOverlayPacket(packet.shaderTime, packet.shaderIntensity, packet.shaderScale, packet.color)
                                    );
                                }
                            }
                    );
                }
            }
        });
    }
}
