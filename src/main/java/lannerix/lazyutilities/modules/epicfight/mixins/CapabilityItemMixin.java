/*
 * Keeps the style local in CapabilityItem.modifyItemTooltip non-null by swapping a null value for
 * StyleNull.NULL each time the local is stored, so the tooltip code after that store sees a
 * placeholder style instead of null.
 */
package lannerix.lazyutilities.modules.epicfight.mixins;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import lannerix.lazyutilities.modules.epicfight.capability.StyleNull;

import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;

@Mixin(value = CapabilityItem.class,priority = 2000)
public class CapabilityItemMixin {

    @ModifyVariable(method = "modifyItemTooltip",
    at = @At("STORE"),
    remap = false,
    name = "style")
    private Style redirectStyle(Style original) {
        return original != null ? original : StyleNull.NULL;
    }
}
