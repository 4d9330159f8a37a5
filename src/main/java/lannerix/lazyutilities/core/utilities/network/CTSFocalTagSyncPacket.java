/*
 * Client-to-server packet that carries one named NBT value. Encoding writes the key, then the
 * tag's type-id byte, then the value in a form chosen by that id, and decoding reads the same
 * three parts in the same order to rebuild a tag of the same type. Only byte, short, int, long,
 * float, double, string and compound tags are supported, and any other id throws
 * SyncPacketException on either side. On arrival, handle defers to the main thread and passes key
 * and tag to CTSFocalTagSyncPacketServer, which stores them on the sending player.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.exceptions.SyncPacketException;

public record CTSFocalTagSyncPacket (
        String tagKey,
        Tag tagData
) implements CustomPacketPayload {
    /**
     * Payload id under which this packet is registered; it must be the same on client and server.
     */
    public static final Type<CTSFocalTagSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "lazy_utilities",
            "cts_focal_tag_sync_packet"
    ));

    /**
     * Routes the network codec through encode and decode, so the two switches below define the
     * wire format.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CTSFocalTagSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> CTSFocalTagSyncPacket.encode(buf, msg),
            buf -> CTSFocalTagSyncPacket.decode(buf)
    );

    private static void encode(RegistryFriendlyByteBuf buf, CTSFocalTagSyncPacket msg) {
        buf.writeUtf(msg.tagKey);

        // A null tag cannot be encoded because no type id or value could be written for it.
        if (msg.tagData == null) {
            throw new SyncPacketException("No se puede ejecutar una sincronización" +
                    " 'Client To Server' si el tag es nulo para la clave: " + msg.tagKey);
        }

        // The id byte is what decode switches on, so it must precede the value.
        byte typeId = getTagTypeId(msg.tagData);
        buf.writeByte(typeId);

        // Each case must write the same width that the matching case in decode reads, e.g. TAG_INT
        // uses a fixed four-byte int, not a VarInt.
        switch (typeId) {
            case Tag.TAG_BYTE -> buf.writeByte(((ByteTag) msg.tagData).getAsByte());
            case Tag.TAG_SHORT -> buf.writeShort(((ShortTag) msg.tagData).getAsShort());
            case Tag.TAG_INT -> buf.writeInt(((IntTag) msg.tagData).getAsInt());
            case Tag.TAG_LONG -> buf.writeLong(((LongTag) msg.tagData).getAsLong());
            case Tag.TAG_FLOAT -> buf.writeFloat(((FloatTag) msg.tagData).getAsFloat());
            case Tag.TAG_DOUBLE -> buf.writeDouble(((DoubleTag) msg.tagData).getAsDouble());
            case Tag.TAG_STRING -> buf.writeUtf(((StringTag) msg.tagData).getAsString());
            // Compounds are written whole as NBT, so nested values of any type travel inside them.
            case Tag.TAG_COMPOUND -> buf.writeNbt((CompoundTag) msg.tagData);
            default -> throw new SyncPacketException("El tipo de etiqueta solicitada para sincronización " +
                    "'Client To Server' no es válida...");
        }
    }

    /**
     * Reads the key, the type id and then the value, mirroring encode's order exactly.
     */
    private static CTSFocalTagSyncPacket decode(RegistryFriendlyByteBuf buf) {
        String key = buf.readUtf();
        byte typeId = buf.readByte();
        var tagValue = switch (typeId) {
            case Tag.TAG_BYTE -> (Tag) ByteTag.valueOf(buf.readByte());
            case Tag.TAG_SHORT -> (Tag) ShortTag.valueOf(buf.readShort());
            case Tag.TAG_INT -> (Tag) IntTag.valueOf(buf.readInt());
            case Tag.TAG_LONG -> (Tag) LongTag.valueOf(buf.readLong());
            case Tag.TAG_FLOAT -> (Tag) FloatTag.valueOf(buf.readFloat());
            case Tag.TAG_DOUBLE -> (Tag) DoubleTag.valueOf(buf.readDouble());
            case Tag.TAG_STRING -> (Tag) StringTag.valueOf(buf.readUtf());
            case Tag.TAG_COMPOUND -> (Tag) buf.readNbt();
            default -> throw new SyncPacketException("Etiqueta solicitada para sincronización 'Client To Server' " +
                    "desconocida...");
        };

        final Tag tagCopy = tagValue;

        return new CTSFocalTagSyncPacket(key, tagCopy);
    }

    private static byte getTagTypeId(Tag tag) {
        // A null tag maps to 0 (TAG_END), which has no case in either switch and so would end in
        // the default branch.
        return (tag != null) ? tag.getId() : (byte) 0; //0 = TAG_END
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Runs the store on the main server thread through enqueueWork rather than on the network
     * thread that received the packet.
     */
    public static void handle(final CTSFocalTagSyncPacket msg, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // Contexts without a ServerPlayer, such as a client-side receipt, are ignored.
            if (context.player() instanceof ServerPlayer player) {
                CTSFocalTagSyncPacketServer.handleFocalTagSync(player, msg.tagKey, msg.tagData);
            }
        });
    }
}
