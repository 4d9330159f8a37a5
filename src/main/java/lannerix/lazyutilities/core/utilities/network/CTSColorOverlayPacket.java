/*
 * Relays a client's request for a timed color overlay to players near the sender on the server.
 * The codec moves radius, three phase times, strength, a look-only flag and a color in one fixed
 * order. handle rejects a bad radius and clamps it to the server's view range. It then sends an
 * STCColorOverlayPacket either to every server player the area helper yields or, with atLook set,
 * only to the sender and to players the look helper returns. Radius and atLook are used here; only
 * timing, strength and color are forwarded.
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
 * Only radius is validated on receipt; timing, strength and color are forwarded exactly as
 * received.
 */
public record CTSColorOverlayPacket(float radius, int inTime, int holdTime, int outTime, float strength, boolean atLook, LazyRGB color) implements CustomPacketPayload {
    public static final Type<CTSColorOverlayPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "cts_color_overlay_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CTSColorOverlayPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> CTSColorOverlayPacket.encode(buf, packet),
            buf -> CTSColorOverlayPacket.decode(buf)
    );

    /**
     * This order is the wire format: float, three ints, float, boolean, then the color. Decode
     * must read the same sequence, so the two methods change together.
     */
    public static void encode(FriendlyByteBuf buf, CTSColorOverlayPacket packet) {
        buf.writeFloat(packet.radius);
        buf.writeInt(packet.inTime);
        buf.writeInt(packet.holdTime);
        buf.writeInt(packet.outTime);
        buf.writeFloat(packet.strength);
        buf.writeBoolean(packet.atLook);
        LazyRGB.writeColorBuffer(buf, packet.color);
    }

    public static CTSColorOverlayPacket decode(FriendlyByteBuf buffer) {
        return new CTSColorOverlayPacket(
                buffer.readFloat(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt(),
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

    public static void handle(final CTSColorOverlayPacket packet, final IPayloadContext context) {
        // Queued so that the level and entity lookups run on the main game thread rather than on
        // the network thread.
        context.enqueueWork(() -> {
            // If the sender is not a server player, the task does nothing.
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();
                // NaN fails every comparison with zero, so the finiteness test is what rejects it.
                // A NaN, infinite or negative radius ends the task with nothing sent.
                if (!Float.isFinite(packet.radius) || packet.radius < 0) return;
                // View distance counts chunks, so multiplying by 16 gives blocks. At 10 chunks, a
                // requested radius of 500 becomes 160, while a radius of 40 stays 40.
                float radius = Math.min(packet.radius, level.getServer().getPlayerList().getViewDistance() * 16);

                if (packet.atLook) {
                    // Obtén todas las entidades que están mirando al jugador emisor
                    List<LivingEntity> lookingAt = EntityStatement.getEntitiesLookingAtPlayer(
                            player, level, radius, 60F
                    );
                    // Solo incluye jugadores (en vez de todas las entidades vivas)
                    Set<ServerPlayer> lookingPlayers = new HashSet<>();
                    // Non-player entities are dropped here. The set gives quick membership checks
                    // inside the callback and collapses duplicates.
                    for (LivingEntity e : lookingAt) {
                        if (e instanceof ServerPlayer sp) {
                            lookingPlayers.add(sp);
                        }
                    }

                    // Añade también al jugador emisor
                    EntityStatement.executeFunctionOnCasterAndEntitiesAABB(
                            player, level, radius, EntityStatement.TargetMethod.ALL,
                            null,
                            entity -> {
                                // The sender passes through the identity check even when the look
                                // helper did not return it.
                                if (entity instanceof ServerPlayer target && (target == player || lookingPlayers.contains(target))) {
                                    PacketDistributor.sendToPlayer(target,
                                            new STCColorOverlayPacket(packet.inTime, packet.holdTime, packet.outTime, packet.strength, packet.color)
                                    );
                                }
                            }
                    );
                } else {
                    EntityStatement.executeFunctionOnCasterAndEntitiesAABB(
                            player, level, radius, EntityStatement.TargetMethod.ALL,
                            null,
                            entity -> {
                                // Each server player handed to the callback gets its own packet;
                                // other entities are skipped.
                                if (entity instanceof ServerPlayer target) {
                                    PacketDistributor.sendToPlayer(target,
                                            new STCColorOverlayPacket(packet.inTime, packet.holdTime, packet.outTime, packet.strength, packet.color)
                                    );
                                }
                            }
                    );
                }
            }
        });
    }
}
