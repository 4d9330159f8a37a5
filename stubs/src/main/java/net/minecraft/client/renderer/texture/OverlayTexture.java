// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer.texture;

/** Packed overlay coordinates (the hurt tint and white flash of entities). */
public class OverlayTexture {
    /** No flash (u 0) and no hurt tint (v 10). */
    public static final int NO_OVERLAY = 10 << 16;
}
