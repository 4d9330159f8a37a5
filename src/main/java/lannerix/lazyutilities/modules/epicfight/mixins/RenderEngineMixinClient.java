/*
 * Hooks the start of Epic Fight's RenderEngine item-tooltip handler and cancels it for some items
 * that implement IWeaponCodexEF, so that handler's tooltip work does not run for them. The
 * injected method only forwards to a payload wrapped in ExecutionStatement.runConditionallyConfig.
 * The payload checks the event, the player, the codex flag, the local player patch and the item's
 * Epic Fight capability in that order, and it cancels only when every check passes.
 */
package lannerix.lazyutilities.modules.epicfight.mixins;

import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.lazyutilities.core.interfaces.client.codex.IWeaponCodexEF;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

@Mixin(value = RenderEngine.class, priority = 2000)
public class RenderEngineMixinClient {

    @Final
    @Inject(method = "epicfight$itemTooltip", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cancelOnCodexEF(ItemTooltipEvent event, CallbackInfo ci) {
        // The lambda cancels through the shared CallbackInfo. That cancel only takes effect if
        // runConditionallyConfig runs the lambda before this method returns.
        ExecutionStatement.runConditionallyConfig(()-> lazy_utilities$OnCodexEFPayload(event, ci));
    }

    @Unique
    private static void lazy_utilities$OnCodexEFPayload(ItemTooltipEvent event, CallbackInfo ci) {

        if (event == null) return;
        if (!PlayerStatement.isValidPlayer(event.getEntity())) return;

        ItemStack stack = event.getItemStack();
        Item item = stack.getItem();

        // Items that do not implement IWeaponCodexEF keep the Epic Fight tooltip. So do codex
        // items flagged as having an unimplemented innate skill.
        if (item instanceof IWeaponCodexEF efCodex) {
            if (efCodex.isUnImplementedInnateSkill()) return;

            EpicFightCapabilities.getUnparameterizedEntityPatch(event.getEntity(), LocalPlayerPatch.class).ifPresent(playerPatch -> {
                    if (!PlayerStatement.isValidPatchedPlayer((PlayerPatch<?>) playerPatch)) return;
                    Optional<CapabilityItem> optionalCapabilityItem = EpicFightCapabilities.getItemCapability(event.getItemStack());

                    // For example, a codex weapon whose stack has no Epic Fight item capability is
                    // not cancelled and keeps the default tooltip.
                    if (optionalCapabilityItem.isEmpty()) return;
                    ci.cancel();
        });
        }
    }

}
