/*
 * Runs the same start, update and remove cycle as the non-syncing handler, but reads its flags
 * through the container's data manager and writes them with setDataSync. Persistent-data tags are
 * kept in step with the running flag in the same way, and the fail and fail-execution flags are
 * still cleared right before their callbacks. Callers pass the player again on each call, along
 * with tags, flag holders, the cooldown state and the callbacks.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.skills;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.registries.DeferredHolder;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;

public class ArmorAbilitySyncHandler {

    private final ServerPlayer player;
    private final CompoundTag persistentData;
    private final SkillContainer container;
    
    public ArmorAbilitySyncHandler(SkillContainer container, ServerPlayer player , CompoundTag persistentData) {
        this.container = container;
        this.player = player;
        this.persistentData = persistentData;
    }

    /**
     * The player parameter shadows the field of the same name, so inside this method the name
     * means the argument.
     */
    public void handleAbility(
        ServerPlayer player,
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

        // The data manager is fetched from the container on every access instead of being kept, so
        // it follows whatever the container currently returns.
        boolean activeAbility = container.getDataManager().getDataValue(abilityFlag);
        boolean failAbility = failFlag != null && container.getDataManager().getDataValue(failFlag);
        boolean failExecutionActive = failExecutionFlag != null && container.getDataManager().getDataValue(failExecutionFlag);

        if (inCooldown) {

            if (activeAbility) {
                if (onUpdate != null) onUpdate.run();
            }

            else if (!activeAbility) {
                // The synced write sets the running flag, so the next call in cooldown goes to
                // onUpdate and onInitiate runs once per activation.
                container.getDataManager().setDataSync(abilityFlag, true);
                persistentData.putBoolean(tag, true);
                persistentData.putBoolean(tagNoEF, true);
                onInitiate.run();
            }

            else if (!persistentData.getBoolean(tag) && !persistentData.getBoolean(tagNoEF)) {
                persistentData.putBoolean(tag, true);
                persistentData.putBoolean(tagNoEF, true);
                onInitiate.run();
            }

            // Cleared with a synced write before the callback so it runs once; a null onSkillFail
            // leaves the flag set.
            if (failAbility && onSkillFail != null) {
                container.getDataManager().setDataSync(failFlag, false);
                onSkillFail.run();
            }
        }

        else {

            if (activeAbility) {

                // Ending cooldown with the flag set clears it through a synced write, removes both
                // tags and then calls onRemove.
                container.getDataManager().setDataSync(abilityFlag, false);
                persistentData.remove(tag);
                persistentData.remove(tagNoEF);

                if (onRemove != null) onRemove.run();
            }

            else if (persistentData.getBoolean(tag) && persistentData.getBoolean(tagNoEF)) {

                persistentData.remove(tag);
                persistentData.remove(tagNoEF);

                if (onRemove != null) onRemove.run();
            }
        }

        // Handled only outside cooldown and after any removal above, with the flag reset through a
        // synced write.
        if (!inCooldown && failExecutionActive && onSkillFailExecution != null) {
            container.getDataManager().setDataSync(failExecutionFlag, false);
            onSkillFailExecution.run();
        }
    }
}
