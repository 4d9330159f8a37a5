// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.client.event.types.registry;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

import yesman.epicfight.world.capabilities.item.WeaponCategory;

/** Lets mods give weapon categories the item shown for them in the skill book screen. */
public class RegisterWeaponCategoryIconEvent extends Event {
    private final Map<WeaponCategory, ItemStack> icons;

    public RegisterWeaponCategoryIconEvent(Map<WeaponCategory, ItemStack> icons) {
        this.icons = icons;
    }

    public Map<WeaponCategory, ItemStack> getIcons() {
        return icons;
    }
}
