// Stand-in for Minecraft, written from this project's callers.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

/** The render state the code reads and sets; there is no GL behind it. */
public class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final Matrix4f projectionMatrix = new Matrix4f();

    /** The shader colour itself (red, green, blue, alpha), not a copy, as the game hands it out. */
    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    /**
     * The three depth calls do nothing here; the game sets GL state.
     */
    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean flag) {
    }
}
