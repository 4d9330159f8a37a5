/*
 * Client-side helper that turns a plain Java value into an NBT tag of the chosen kind and sends it
 * as a CTSFocalTagSyncPacket through LazyUtilitiesMod.sendToServer. The typed send methods pick
 * the BasicTagType themselves, so the value always matches the cast in sendToServer.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

import lannerix.lazyutilities.core.LazyUtilitiesMod;

public class CTSFocalTagSyncSender {
    /**
     * There is no SHORT or COMPOUND here, although the packet itself can carry both.
     */
    public enum BasicTagType {
        BOOLEAN, BYTE, INT, LONG, FLOAT, DOUBLE, STRING
    }

    /**
     * The value is unboxed by a cast that follows type, so a mismatch such as INT with a Long
     * throws ClassCastException, and a null value for any numeric or boolean type throws
     * NullPointerException.
     */
    public static void sendToServer(BasicTagType type, String key, Object value) {
        var tagValue = switch (type) {
            // Booleans become a ByteTag of 1 or 0, so the server receives a TAG_BYTE, not a
            // distinct boolean type.
            case BOOLEAN -> (Tag) ByteTag.valueOf((boolean) value);
            case BYTE -> (Tag) ByteTag.valueOf((byte) value);
            case INT -> (Tag) IntTag.valueOf((int) value);
            case LONG -> (Tag) LongTag.valueOf((long) value);
            case FLOAT -> (Tag) FloatTag.valueOf((float) value);
            case DOUBLE -> (Tag) DoubleTag.valueOf((double) value);
            case STRING -> (Tag) StringTag.valueOf((String) value);
        };

        final Tag tagCopy = tagValue;

        LazyUtilitiesMod.sendToServer(
                new CTSFocalTagSyncPacket(key, tagCopy)
        );
    }

    public static void sendBoolean(String key, boolean value) { sendToServer(BasicTagType.BOOLEAN, key, value); }
    public static void sendInt(String key, int value) { sendToServer(BasicTagType.INT, key, value); }
    public static void sendFloat(String key, float value) { sendToServer(BasicTagType.FLOAT, key, value); }
    public static void sendDouble(String key, double value) { sendToServer(BasicTagType.DOUBLE, key, value); }
    public static void sendString(String key, String value) { sendToServer(BasicTagType.STRING, key, value); }
    public static void sendLong(String key, long value) { sendToServer(BasicTagType.LONG, key, value); }
    public static void sendByte(String key, byte value) { sendToServer(BasicTagType.BYTE, key, value); }

}
