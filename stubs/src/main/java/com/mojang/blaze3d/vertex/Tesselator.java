// Stand-in for Minecraft, written from this project's callers.
package com.mojang.blaze3d.vertex;

/** The shared vertex builder; nothing is built. */
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public static Tesselator getInstance() {
        return INSTANCE;
    }
}
