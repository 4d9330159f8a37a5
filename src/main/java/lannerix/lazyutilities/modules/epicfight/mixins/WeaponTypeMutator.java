/*
 * Passes the default weapon-type preset map built in
 * WeaponTypeReloadListener.registerDefaultWeaponTypes to WeaponTypeHook just before
 * WeaponCapabilityPresetRegistryEvent is constructed with it, then logs every key present at that
 * point.
 */
package lannerix.lazyutilities.modules.epicfight.mixins;

import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;
import lannerix.lazyutilities.modules.epicfight.utilities.mutator.WeaponTypeHook;

import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponTypeReloadListener;

@Mixin(WeaponTypeReloadListener.class)
public class WeaponTypeMutator {

    @Inject(method = "registerDefaultWeaponTypes",
    at = @At(value = "INVOKE",
    target = "Lyesman/epicfight/api/event/types/registry/WeaponCapabilityPresetRegistryEvent;<init>(Ljava/util/Map;)V"),
    locals = LocalCapture.CAPTURE_FAILHARD)
    private static void onWeaponType(CallbackInfo ci, Map<ResourceLocation,
            Function<Item, ? extends CapabilityItem.Builder<?>>> typeEntry){
        WeaponTypeHook.fire(typeEntry);
        // Logged after the hook runs, so the listing reflects its changes; keys are joined by ", "
        // in map order and lower-cased with Locale.ROOT, e.g. "epicfight:sword, epicfight:axe".
        LZEpicFightMod.LOGGER.info("[Weapon Type Mutator] Captured Entry, Weapons Types Detected: {}",
                typeEntry.entrySet().stream().map(map -> map.getKey().toString()).collect(Collectors.joining(", "))
        .toLowerCase(Locale.ROOT));
    }

}
