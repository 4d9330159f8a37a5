// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Sends payloads: to the server from the client, or to chosen players from the server. */
public final class PacketDistributor {
    /** How far a player's client tracks entities, in blocks. */
    public static final double TRACKING_RANGE = 128.0;

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... others) {
        var connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Cannot send serverbound payloads without a connection");
        connection.send(payload);
        for (CustomPacketPayload other : others) connection.send(other);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... others) {
        player.connection.send(payload);
        for (CustomPacketPayload other : others) player.connection.send(other);
    }

    /** To the players whose clients track the entity (near it, in its level), not the entity itself. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... others) {
        // Unlike NeoForge, which asks the level's entity tracker, this stub picks players within a
        // fixed 128 blocks, whatever the entity type.
        if (!(entity.level() instanceof ServerLevel level)) throw new IllegalStateException("Cannot send clientbound payloads on the client");
        for (ServerPlayer player : level.players())
            if (player != entity && player.distanceTo(entity) <= TRACKING_RANGE) sendToPlayer(player, payload, others);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... others) {
        sendToPlayersTrackingEntity(entity, payload, others);
        if (entity instanceof ServerPlayer player) sendToPlayer(player, payload, others);
    }
}
