// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

/** Renders the world from the main camera; here it holds that camera and the held-item renderer. */
public class GameRenderer {
    private final Camera mainCamera = new Camera();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

    public Camera getMainCamera() {
        return mainCamera;
    }
}
