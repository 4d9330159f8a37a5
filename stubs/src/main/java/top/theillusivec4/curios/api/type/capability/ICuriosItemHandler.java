// Stand-in for Curios, written from this project's callers.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/** The curios an entity wears, by slot type (e.g. "ring") and index within the type. */
public interface ICuriosItemHandler {
    void setEquippedCurio(String identifier, int index, ItemStack stack);

    /** The stack in the slot; empty when nothing is there. */
    ItemStack getEquippedCurio(String identifier, int index);

    /** The inventory {@code CuriosApi} gives each entity. */
    final class Inventory implements ICuriosItemHandler {
        private final Map<String, List<ItemStack>> stacks = new HashMap<>();

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            if (index < 0) throw new IndexOutOfBoundsException("Curio index " + index);
            List<ItemStack> slots = stacks.computeIfAbsent(identifier, id -> new ArrayList<>());
            while (slots.size() <= index) slots.add(ItemStack.EMPTY);
            slots.set(index, stack);
        }

        @Override
        public ItemStack getEquippedCurio(String identifier, int index) {
            List<ItemStack> slots = stacks.get(identifier);
            return slots == null || index < 0 || index >= slots.size() ? ItemStack.EMPTY : slots.get(index);
        }
    }
}
