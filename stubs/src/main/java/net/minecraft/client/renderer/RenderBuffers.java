// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer;

/** The game's shared vertex buffers. */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }
}
