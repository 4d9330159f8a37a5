package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Paquete para sincronizar datos en tags personalizados.
 *
 * <p>Sincroniza datos para el Player sin depender de la carga de entidades.</p>
 *
 * <p>El Paquete debe ser registrado para que funcione.</p>
 */
public record STCUnFocalTagSyncPacket(CompoundTag data) implements CustomPacketPayload {
    public static final Type<STCUnFocalTagSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "stc_un_focal_tag_packet"));

    /**
     * Both lambdas cast the registry-aware buffer down to FriendlyByteBuf, so the registry access
     * it carries is never used when encoding or decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, STCUnFocalTagSyncPacket> STREAM_CODEC =
            StreamCodec.of((buffer, msg) -> STCUnFocalTagSyncPacket.encode(buffer, msg),
                    buf -> STCUnFocalTagSyncPacket.decode(buf));

    /**
     * Codifica el paquete en snbt.
     *
     * @param buf Buffer de datos.
     */
    public static void encode(FriendlyByteBuf buf, STCUnFocalTagSyncPacket msg) {
        // The whole compound is written as binary NBT, not SNBT text. Its size grows with the tag,
        // so large tags make large packets.
        buf.writeNbt(msg.data);
    }

    /**
     * Decodifica snbt.
     *
     * @param buf Buffer de datos.
     */
    public static STCUnFocalTagSyncPacket decode(FriendlyByteBuf buf) {
        // Whatever compound was written is passed on as is; nothing here checks its contents or
        // which keys it holds.
        return new STCUnFocalTagSyncPacket(buf.readNbt());
    }


    /**
     * Maneja el paquete y envía los datos a {@code STCUnFocalTagSyncPacketClient}.
     *
     * @param msg Paquete.
     * @param context IPayLoadContext.
     */
    public static void handle(STCUnFocalTagSyncPacket msg, IPayloadContext context) {
        // Queued onto the client main thread, because the handler thread must not touch the client
        // player directly.
        context.enqueueWork(() -> STCUnFocalTagSyncPacketClient.handleTagSync(msg.data));
    }

    @Override @NotNull
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Sincroniza datos usando snbt desde el servidor hacia el cliente de un jugador.
     *
     * @param player El jugador específico a donde se enviará.
     * @param data Datos.
     */
    public static void sendTo(ServerPlayer player, CompoundTag data) {
        // Sends straight through this player's connection, so only that one client receives the
        // data.
        player.connection.send(new STCUnFocalTagSyncPacket(data));
    }
}
