// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer.texture;

/** Holds the loaded textures; none are loaded. */
public class TextureManager {
}
