// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

/**
 * A named action bound to a key or mouse button. Pressing the key makes it down and counts one
 * click, which {@link #consumeClick} takes back; releasing makes it up.
 */
public class KeyMapping {
    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    /**
     * Unlike the game's constructor, this one does not enter the mapping in the global key tables.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    /** True, and one click less, if the key was pressed since the clicks were last consumed. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The key as the player sees it, e.g. "X" for key.keyboard.x. */
    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    /** The key went down: down, and one more click. */
    void press() {
        isDown = true;
        clickCount++;
    }

    @Override
    public String toString() {
        return name + "=" + key.getName();
    }
}
