// Stand-in for Minecraft, written from this project's callers.
package com.mojang.blaze3d.platform;

/** The game window: a fixed size in pixels and a GUI scale that divides it. */
public class Window {
    private final int width;
    private final int height;
    private final int guiScale;
    private final int refreshRate;

    public Window(int width, int height, int guiScale, int refreshRate) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
        this.refreshRate = refreshRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGuiScaledWidth() {
        // This rounds down; the game rounds up, e.g. 1001 / 2 gives 501.
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }

    public int getRefreshRate() {
        return refreshRate;
    }
}
