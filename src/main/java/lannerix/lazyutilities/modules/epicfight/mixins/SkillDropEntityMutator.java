/*
 * Captures the entity-to-loot-table map inside
 * OnSkillBookDroppedByEntity.registerEntitySkillLootTable just before
 * RegisterMobSkillBookLootTableEvent is constructed with it, and hands that map to
 * SkillDropEntityHook. The hook fires on every call, whereas the log line goes through
 * ExecutionStatement.runOnce under a fixed key.
 */
package lannerix.lazyutilities.modules.epicfight.mixins;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;
import lannerix.lazyutilities.modules.epicfight.utilities.mutator.SkillDropEntityHook;

import yesman.epicfight.data.loot.OnSkillBookDroppedByEntity;

@Mixin(OnSkillBookDroppedByEntity.class)
public class SkillDropEntityMutator {


    /**
     * CAPTURE_FAILHARD raises an error if the method's locals stop matching the handler's
     * parameters, rather than silently skipping the injection.
     */
    @Inject(method = "registerEntitySkillLootTable",
            at = @At(value = "INVOKE",
                    target = "Lyesman/epicfight/api/event/types/registry/RegisterMobSkillBookLootTableEvent;" +
                            "<init>" +
                            "(Ljava/util/Map;)V"),
            locals = LocalCapture.CAPTURE_FAILHARD
    )
    @SuppressWarnings("unused")
    private static void onSkillDrop(CallbackInfo ci, Map<EntityType<?>, LootTable.Builder> typeLoot){
        SkillDropEntityHook.fire(typeLoot);
        ExecutionStatement.runOnce(
                ExecutionStatement.ErrorPolicy.DEPURATE_ERROR,
                SkillDropEntityMutator.class.toString(),
                () -> LZEpicFightMod.LOGGER.info("[Drop Entity Mutator] Skill Drop Entity entries have been captured" +
                        "\nThis message is only shown once, it is assumed that the effect is permanent for each launch in your instance")
        );
    }
}
