package lannerix.lazyutilities.core.utilities.data;

import net.minecraft.network.FriendlyByteBuf;

/**
 * A colour as three 0..255 channels, as the shader commands take it.
 */
public record LazyRGB(int r, int g, int b) {

    /**
     * The channels as 0..1 floats, in the order the ColorFilter uniform expects (red, green, blue).
     */
    public float[] asFloatArray() {
        // (255, 0, 0) gives {1, 0, 0}. A channel of 128 gives about 0.502.
        return new float[]{r / 255f, g / 255f, b / 255f};
    }

    /**
     * Three ints, 12 bytes in all. readColorBuffer must read them in the same order.
     */
    public static void writeColorBuffer(FriendlyByteBuf buf, LazyRGB color) {
        buf.writeInt(color.r);
        buf.writeInt(color.g);
        buf.writeInt(color.b);
    }

    public static LazyRGB readColorBuffer(FriendlyByteBuf buf) {
        return new LazyRGB(buf.readInt(), buf.readInt(), buf.readInt());
    }
}
