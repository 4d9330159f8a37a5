/*
 * Relays a client's impact-frame request to players around the sender and gives each recipient a
 * night-vision effect along with the packet. The codec moves radius, three phase times, intensity,
 * speed and a look-only flag in a fixed order. handle validates and clamps the radius, then
 * derives one night-vision duration from the summed phase times. Depending on atLook, it targets
 * every server player the area helper yields, or only the sender and players returned by the look
 * helper. Radius and atLook are consumed here and are not forwarded.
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.utilities.logic.EntityStatement;

public record CTSImpactFramePacket(float radius, int inTime, int holdTime, int outTime, float intensity, float speed, boolean atLook) implements CustomPacketPayload {
    public static final Type<CTSImpactFramePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "cts_impact_frame_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CTSImpactFramePacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> CTSImpactFramePacket.encode(buf, packet),
            buf -> CTSImpactFramePacket.decode(buf)
    );

    /**
     * The wire order is float, three ints, two floats, boolean. Decode reads the same sequence, so
     * any field change must be made in both methods.
     */
    public static void encode(FriendlyByteBuf buf, CTSImpactFramePacket packet) {
        buf.writeFloat(packet.radius);
        buf.writeInt(packet.inTime);
        buf.writeInt(packet.holdTime);
        buf.writeInt(packet.outTime);
        buf.writeFloat(packet.intensity);
        buf.writeFloat(packet.speed);
        buf.writeBoolean(packet.atLook);
    }

    public static CTSImpactFramePacket decode(FriendlyByteBuf buffer) {
        return new CTSImpactFramePacket(
                buffer.readFloat(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readBoolean()
        );
    }

    @Override
    @NotNull
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final CTSImpactFramePacket packet, final IPayloadContext context) {
        // Queued onto the main game thread so that effects and entity lookups are not run from the
        // network thread.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ServerLevel level = player.serverLevel();
                // A NaN, infinite or negative radius ends the task with no effect and no packet.
                // NaN needs the finiteness test because it fails the comparison with zero.
                if (!Float.isFinite(packet.radius) || packet.radius < 0) return;
                // View distance is in chunks, so multiplying by 16 gives blocks. At 12 chunks, a
                // radius of 1000 is cut to 192.
                float radius = Math.min(packet.radius, level.getServer().getPlayerList().getViewDistance() * 16);

                // Cálculo para el efecto de visión nocturna
                int nightVision = packet.holdTime + packet.inTime + packet.outTime;
                // A total above 2 loses one tick. For example, in 5, hold 10 and out 5 sum to 20,
                // which gives 19 ticks. Totals of 2 or less, including zero or negative ones, pass
                // through unchanged.
                if (nightVision > 2) {
                    nightVision--;
                }
                // Copied into a local that is never reassigned, because the callbacks below can
                // only capture effectively final variables.
                int finalNightVision = nightVision;

                if (packet.atLook) {
                    // Obtén todas las entidades que están mirando al jugador emisor
                    List<LivingEntity> lookingAt = EntityStatement.getEntitiesLookingAtPlayer(
                            player, level, radius, 60F
                    );
                    // Filtra para conservar solo los jugadores
                    Set<ServerPlayer> lookingPlayers = new HashSet<>();
                    // Only server players are kept. The set supports the membership test inside
                    // the callback.
                    for (LivingEntity e : lookingAt) {
                        if (e instanceof ServerPlayer sp) {
                            lookingPlayers.add(sp);
                        }
                    }

                    // Se incluye además al jugador emisor
                    EntityStatement.executeFunctionOnCasterAndEntitiesAABB(
                            player, level, radius, EntityStatement.TargetMethod.ALL,
                            null,
                            entity -> {
                                // The sender qualifies through the identity check even if the look
                                // helper did not return it.
                                if (entity instanceof ServerPlayer target && (target == player || lookingPlayers.contains(target))) {
                                    // The effect has amplifier 0, with ambient, particles and icon
                                    // all off. It is applied to the same target just before that
                                    // target's packet is sent.
                                    target.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, finalNightVision, 0, false, false, false));
                                    PacketDistributor.sendToPlayer(
                                            target,
                                            new STCImpactFramePacket(packet.inTime, packet.holdTime, packet.outTime, packet.intensity, packet.speed)
                                    );
                                }
                            }
                    );
                } else {
                    EntityStatement.executeFunctionOnCasterAndEntitiesAABB(
                            player, level, radius, EntityStatement.TargetMethod.ALL,
                            null,
                            entity -> {
                                if (entity instanceof ServerPlayer target) {
                                    // Applies the same effect and packet as the look branch, but
                                    // to every server player the helper passes in.
                                    target.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, finalNightVision, 0, false, false, false));
                                    PacketDistributor.sendToPlayer(
                                            target,
                                            new STCImpactFramePacket(packet.inTime, packet.holdTime, packet.outTime, packet.intensity, packet.speed)
                                    );
                                }
                            }
                    );
                }
            }
        });
    }
}
