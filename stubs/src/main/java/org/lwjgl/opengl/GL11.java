// Stand-in for LWJGL's OpenGL binding, written from this project's callers.
package org.lwjgl.opengl;

import java.util.Arrays;

/** The GL calls the code makes; there is no GL context, so nothing is drawn and pixels read black. */
public class GL11 {
    public static final int GL_RGB = 0x1907;
    public static final int GL_FLOAT = 0x1406;

    public static void glReadPixels(int x, int y, int width, int height, int format, int type, float[] pixels) {
        Arrays.fill(pixels, 0.0F);
    }
}
