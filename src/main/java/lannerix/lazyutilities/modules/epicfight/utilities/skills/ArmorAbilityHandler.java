/*
 * Drives an armor ability through start, per-call update and removal, depending on whether the
 * skill is in cooldown. One skill-data boolean marks the ability as running and two
 * persistent-data tags mirror it: on start all three are set and onInitiate runs, while later
 * calls in cooldown run onUpdate. When cooldown ends the flag is cleared, both tags are removed
 * and onRemove runs. The optional fail and fail-execution flags are consumed once each, reset to
 * false just before their callback. Skill data is written with plain setData here, without
 * syncing.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.skills;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.registries.DeferredHolder;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;
import yesman.epicfight.skill.SkillDataManager;

public class ArmorAbilityHandler {

    private final ServerPlayer player;
    private final CompoundTag persistentData;
    private final SkillContainer container;
    private final SkillDataManager containerData;
    
    public ArmorAbilityHandler(SkillContainer container, ServerPlayer player , CompoundTag persistentData, SkillDataManager containerData) {
        this.container = container;
        this.player = player;
        this.persistentData = persistentData;
        this.containerData = containerData;
    }

    public void handleAbility(
        String tag, String tagNoEF,
        DeferredHolder<SkillDataKey<?>, SkillDataKey<Boolean>> abilityFlag,
        @Nullable DeferredHolder<SkillDataKey<?>, SkillDataKey<Boolean>> failFlag,
        @Nullable DeferredHolder<SkillDataKey<?>, SkillDataKey<Boolean>> failExecutionFlag,
        boolean inCooldown,
        Runnable onInitiate,
        @Nullable Runnable onUpdate,
        @Nullable Runnable onRemove,
        @Nullable Runnable onSkillFail,
        @Nullable Runnable onSkillFailExecution
    ) {

        // The three flags are read once up front; the branches below act on these snapshots, not
        // on values changed during this call.
        boolean activeAbility = containerData.getDataValue(abilityFlag);
        // A null holder counts as not failed, so the matching fail step below is skipped.
        boolean failAbility = failFlag != null && containerData.getDataValue(failFlag);
        boolean failExecutionActive = failExecutionFlag != null && containerData.getDataValue(failExecutionFlag);
         
        if (inCooldown) {

            if (activeAbility) {
                if (onUpdate != null) onUpdate.run();
            }

            else if (!activeAbility) {
                // Setting the flag makes the next call in cooldown take the update branch, so
                // onInitiate runs once per activation rather than every call.
                containerData.setData(abilityFlag, true);
                persistentData.putBoolean(tag, true);
                persistentData.putBoolean(tagNoEF, true);
                onInitiate.run();
            }
            
            else if (!persistentData.getBoolean(tag) && !persistentData.getBoolean(tagNoEF)) {
                persistentData.putBoolean(tag, true);
                persistentData.putBoolean(tagNoEF, true);
                onInitiate.run();
            }

            // Checked whether the ability just started or was already running; the flag is cleared
            // before the callback so it fires once, and it stays set while onSkillFail is null.
            if (failAbility && onSkillFail != null) {
                containerData.setData(failFlag, false);
                onSkillFail.run();
            }
        } 
        
        else {
            // Leaving cooldown with the flag still set ends the ability: flag, both tags and
            // onRemove together.
            if (activeAbility) {
                containerData.setData(abilityFlag, false);
                persistentData.remove(tag);
                persistentData.remove(tagNoEF);
                if (onRemove != null)
                    onRemove.run();
            } 
            else if (persistentData.getBoolean(tag) && persistentData.getBoolean(tagNoEF)) {
                persistentData.remove(tag);
                persistentData.remove(tagNoEF);
                if (onRemove != null)
                    onRemove.run();
            }
        }

        // Fail-execution is only handled outside cooldown, and runs after any removal done above
        // in the same call.
        if (!inCooldown && failExecutionActive && onSkillFailExecution != null) {
                containerData.setData(failExecutionFlag, false);
                onSkillFailExecution.run();
        }
    }
}
