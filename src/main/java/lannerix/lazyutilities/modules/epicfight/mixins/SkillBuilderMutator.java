/*
 * Hooks SkillBuilder.build so that SkillBuilderHook sees each builder and its registry key just
 * before the SkillBuilderModificationEvent is constructed, then logs the key.
 */
package lannerix.lazyutilities.modules.epicfight.mixins;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;
import lannerix.lazyutilities.modules.epicfight.utilities.mutator.SkillBuilderHook;

import yesman.epicfight.skill.SkillBuilder;

@Mixin(SkillBuilder.class)
public class SkillBuilderMutator {

    /**
     * Runs before that constructor call, so edits made by the hook are already applied when the
     * event is created.
     */
    @Inject(method = "build",
    at = @At(value = "INVOKE",
    target = "Lyesman/epicfight/api/event/types/registry/SkillBuilderModificationEvent;<init>(Lnet/minecraft/resources/ResourceLocation;Lyesman/epicfight/skill/SkillBuilder;)V"))
    private void onSkillBuilder(ResourceLocation key, CallbackInfoReturnable<?> cir) {
        // Cast via Object because the mixin type is unrelated to SkillBuilder at compile time.
        SkillBuilder<?> builder = (SkillBuilder<?>) (Object) this;
        SkillBuilderHook.fire(key, builder);
        LZEpicFightMod.LOGGER.info("[Skill Builder Mutator] Entry Captured, Skill Builders Detected: {}", key);
    }

}
