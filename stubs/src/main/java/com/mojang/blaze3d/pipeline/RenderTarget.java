// Stand-in for Minecraft, written from this project's callers.
package com.mojang.blaze3d.pipeline;

/** A frame buffer of a given size; nothing is drawn into it. */
public class RenderTarget {
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;

    public RenderTarget(int width, int height) {
        // bindRead does nothing here, unlike the game, which binds it in GL.
        resize(width, height);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /** Makes this the target that pixels are read from. */
    public void bindRead() {
    }
}
