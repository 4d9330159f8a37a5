// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** The main menu, shown while no world is open; Escape does not close it. */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.translatable("narrator.screen.title"));
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
