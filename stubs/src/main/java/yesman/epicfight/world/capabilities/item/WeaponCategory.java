// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities.item;

import yesman.epicfight.api.utils.ExtendableEnum;
import yesman.epicfight.api.utils.ExtendableEnumManager;

/** The kind of a weapon; Epic Fight's are {@link CapabilityItem.WeaponCategories}, mods may add more. */
public interface WeaponCategory extends ExtendableEnum {
    ExtendableEnumManager<WeaponCategory> ENUM_MANAGER =
            new ExtendableEnumManager<>("weapon_category", "epicfight", CapabilityItem.WeaponCategories.class);
}
