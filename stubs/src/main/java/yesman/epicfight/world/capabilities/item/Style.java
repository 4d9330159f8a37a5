// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities.item;

import yesman.epicfight.api.utils.ExtendableEnum;
import yesman.epicfight.api.utils.ExtendableEnumManager;

/** How a weapon is held; Epic Fight's are {@link CapabilityItem.Styles}, mods may add more. */
public interface Style extends ExtendableEnum {
    ExtendableEnumManager<Style> ENUM_MANAGER = new ExtendableEnumManager<>("style", "epicfight", CapabilityItem.Styles.class);

    boolean canUseOffhand();
}
