/*
 * Syncs one NBT tag under a string key from server to client, where the client stores it in the
 * local player's persistent data. On the wire come the key, a one-byte tag type id, then a body
 * whose shape depends on that id. encode and decode handle the same seven types: byte, int, long,
 * float, double, string and compound. encode throws SyncPacketException for any other type or for
 * a null tag, and decode throws for an unknown id.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.exceptions.SyncPacketException;

public record STCFocalTagSyncPacket(String tagKey, Tag tagData) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<STCFocalTagSyncPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "stc_focal_tag_sync_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, STCFocalTagSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> encode(buf, msg),
            buffer -> decode(buffer)
    );

    public static void encode(FriendlyByteBuf buf, STCFocalTagSyncPacket msg) {
        buf.writeUtf(msg.tagKey);
        // getTagTypeId is used here instead of tagData.getId() so that a null tag does not throw
        // NullPointerException. A null tag writes TAG_END, and the switch below then aborts
        // encoding.
        buf.writeByte(getTagTypeId(msg.tagData));

        // The switch needs a byte. throwTagNullAndGet is declared to return one only so it fits in
        // this conditional, and it always throws. For an IntTag of 5, the id is 3 and the case
        // below writes the four bytes of 5.
        switch (msg.tagData == null ? throwTagNullAndGet(msg) : msg.tagData.getId()) {
            case Tag.TAG_BYTE:
                buf.writeByte(((ByteTag)msg.tagData).getAsByte());
                break;
            case Tag.TAG_INT:
                buf.writeInt(((IntTag)msg.tagData).getAsInt());
                break;
            case Tag.TAG_LONG:
                buf.writeLong(((LongTag)msg.tagData).getAsLong());
                break;
            case Tag.TAG_FLOAT:
                buf.writeFloat(((FloatTag)msg.tagData).getAsFloat());
                break;
            case Tag.TAG_DOUBLE:
                buf.writeDouble(((DoubleTag)msg.tagData).getAsDouble());
                break;
            case Tag.TAG_STRING:
                buf.writeUtf(((StringTag)msg.tagData).getAsString());
                break;
            // Compounds go through writeNbt, so any nested tags are written in Minecraft's NBT
            // format, not in this packet's flat layout.
            case Tag.TAG_COMPOUND:
                buf.writeNbt((CompoundTag)msg.tagData);
                break;
            // Shorts, lists and arrays land here, as does any type not listed above.
            default:
                throw new SyncPacketException("El tipo de etiqueta solicitada para sincronización 'Server To Client no es válida...", new IllegalArgumentException());
        }
    }

    public static STCFocalTagSyncPacket decode(FriendlyByteBuf buf) {
        String key = buf.readUtf();
        // The type byte read here picks which body read follows. This must match the id encode
        // wrote just before the body.
        byte typeId = buf.readByte();

        Tag tag = switch(typeId) {
            case Tag.TAG_BYTE -> ByteTag.valueOf(buf.readByte());
            case Tag.TAG_INT -> IntTag.valueOf(buf.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(buf.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(buf.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(buf.readDouble());
            case Tag.TAG_STRING -> StringTag.valueOf(buf.readUtf());
            case Tag.TAG_COMPOUND -> buf.readNbt();

            // A TAG_END id also ends up here, but encode never finishes a packet for a null tag.
            default -> throw new SyncPacketException("Etiqueta solicitada para sincronización 'Server To Client desconocida...", new IllegalArgumentException());
        };

        return new STCFocalTagSyncPacket(key, tag);
    }

    private static byte getTagTypeId(Tag tag) {
        return tag != null ? tag.getId() : Tag.TAG_END;
    }

    private static byte throwTagNullAndGet(STCFocalTagSyncPacket msg) {
        throw new SyncPacketException("No se puede ejecutar una sincronización 'Server To Client' si el tag es nulo para la clave: " + msg.tagKey, new IllegalArgumentException());
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(STCFocalTagSyncPacket msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            // STCFocalTagSyncPacketClient holds the references to client-only classes such as
            // Minecraft and LocalPlayer, so this record never touches them directly.
            STCFocalTagSyncPacketClient.handleFocalTagSync(msg.tagKey, msg.tagData);
        });
    }

    /**
     * Sends straight on the player's connection. A null or unsupported tagData fails only when the
     * packet is encoded.
     */
    public static void sendTo(ServerPlayer player, String tagKey, Tag tagData) {
        player.connection.send(new STCFocalTagSyncPacket(tagKey, tagData));
    }
}
