// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.gui.narration;

/** Where a widget puts what the narrator reads out; nothing is read out. */
public interface NarrationElementOutput {
}
