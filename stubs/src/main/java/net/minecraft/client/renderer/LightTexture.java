// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer;

/** Packed light values: block light in the low half, sky light in the high half. */
public class LightTexture {
    /** Block light 15 and sky light 15. */
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;
}
