/*
 * Hooks SkillBookScreen.registerIconItems just before RegisterWeaponCategoryIconEvent is
 * constructed. It passes the screen's static WEAPON_CATEGORY_ICONS map to
 * WeaponCategoryIconHook.fire and then logs which categories the map holds.
 */
package lannerix.lazyutilities.modules.epicfight.mixins.client;

import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;
import lannerix.lazyutilities.modules.epicfight.utilities.mutator.WeaponCategoryIconHook;

import yesman.epicfight.client.gui.screen.SkillBookScreen;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

@Mixin(SkillBookScreen.class)
public class WeaponCategoryIconMutator {
    @Final
    @Shadow
    private static Map<WeaponCategory, ItemStack> WEAPON_CATEGORY_ICONS;

    /**
     * Matching the constructor call places this code after the icons registered earlier in the
     * method and before the event object is built.
     */
    @Inject(method = "registerIconItems",
            at = @At(
                    value = "INVOKE",
                    target = "Lyesman/epicfight/api/client/event/types/registry/RegisterWeaponCategoryIconEvent;<init>(Ljava/util/Map;)V"
            )
    )
    private static void onCategoryIcon(CallbackInfo ci) {
        // This is the shadowed map object itself, so whatever the hook does to it is seen by the
        // screen.
        var iconEntry = WEAPON_CATEGORY_ICONS;

        WeaponCategoryIconHook.fire(iconEntry);

        // Runs after the hook, so keys it added are listed too, e.g. two categories log as "sword,
        // spear" once joined with ", " and lowercased.
        LZEpicFightMod.LOGGER.info("[Weapon Category Icon Mutator] Captured Entry: {}",
                iconEntry.keySet().stream()
                        .map(Object::toString)
                        .collect(Collectors.joining(", "))
                        .toLowerCase(Locale.ROOT));
    }
}
