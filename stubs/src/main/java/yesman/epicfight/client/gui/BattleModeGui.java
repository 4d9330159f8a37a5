// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;

/** Epic Fight's in-game overlay in combat mode (skill slots, stamina). */
public class BattleModeGui {
    private final Minecraft minecraft;

    public BattleModeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Font getFont() {
        return minecraft.font;
    }
}
