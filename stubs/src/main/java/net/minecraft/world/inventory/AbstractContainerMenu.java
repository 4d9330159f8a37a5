// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

/** The slots a container screen shows. */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    protected Slot addSlot(Slot slot) {
        // Unlike Minecraft, the slot's index is never set here.
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }
}
