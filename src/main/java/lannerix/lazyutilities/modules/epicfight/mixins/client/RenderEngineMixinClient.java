/*
 * Redirects the first getEntity() call inside Epic Fight's item tooltip handler. For items
 * implementing IInnateSkillCodex, the handler sees a null player when the local player has a
 * LocalPlayerPatch and the stack has an Epic Fight item capability. Codex items flagged as
 * unimplemented innate skills, and all other items, get the real entity, so the handler sees the
 * player as usual.
 */
package lannerix.lazyutilities.modules.epicfight.mixins.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import lannerix.lazyutilities.core.interfaces.client.codex.IInnateSkillCodex;

import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

@Mixin(value = RenderEngine.class, remap = false, priority = 2000)
public abstract class RenderEngineMixinClient {
    @Redirect(
            method = "epicfight$itemTooltip",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/event/entity/player/ItemTooltipEvent;getEntity()Lnet/minecraft/world/entity/player/Player;",
                    ordinal = 0),
            remap = false
    )
    private static Player redirectShowEpicFightAttributes(
            ItemTooltipEvent instance
    ) {
        ItemStack stack = instance.getItemStack();
        Item item = stack.getItem();

        // Only codex items can change the result; every other item falls through to the real
        // entity at the end.
        if (item instanceof IInnateSkillCodex efCodex) {
            if (efCodex.isUnImplementedInnateSkill()) {
                return instance.getEntity();
            }

            // flatMap queries the item capability only when the entity patch exists, so this is
            // true only when both the patch and the stack capability are present.
            boolean hasEpicFightCapability = EpicFightCapabilities
                    .getUnparameterizedEntityPatch(instance.getEntity(), LocalPlayerPatch.class)
                    .flatMap(p -> EpicFightCapabilities.getItemCapability(stack)).isPresent();

            if (hasEpicFightCapability) {
                return null;
            }
        }
        return instance.getEntity();
    }
}
