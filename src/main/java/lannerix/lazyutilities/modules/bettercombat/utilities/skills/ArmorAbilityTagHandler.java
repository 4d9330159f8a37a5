/*
 * Keeps an ability flag per tag in the server player's persistent data and runs callbacks as the
 * cooldown state changes. Each call compares the stored flag with inCooldown. It also reads the
 * "_fail" and "_fail_execution" flags to run one-shot failure callbacks.
 */
package lannerix.lazyutilities.modules.bettercombat.utilities.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class ArmorAbilityTagHandler {
    private final ServerPlayer player;
    public ArmorAbilityTagHandler(ServerPlayer player) { this.player = player; }

    public CompoundTag getPersistentData() {
        return player.getPersistentData();
    }

    /**
     * Example: with the flag unset, a call with inCooldown true stores it and runs onInitiate.
     * Later calls in cooldown run onUpdate. The first call with inCooldown false clears the flag
     * and runs onRemove.
     */
    public void handleAbility(
            String tag, boolean inCooldown,
            Runnable onInitiate,
            @Nullable Runnable onUpdate,
            @Nullable Runnable onRemove,
            @Nullable Runnable onSkillFail,
            @Nullable Runnable onSkillFailExecution
    ) {
        CompoundTag data = getPersistentData();
        boolean activeAbility = data.getBoolean(tag);
        boolean failAbility = data.getBoolean(tag + "_fail");
        boolean failExecutionActive = data.getBoolean(tag + "_fail_execution");

        if (inCooldown) {

            if (activeAbility) {
                if (onUpdate != null) {
                    onUpdate.run();
                }
            } else {
                data.putBoolean(tag, true);
                onInitiate.run();
            }

            if (failAbility && onSkillFail != null) {
                data.putBoolean(tag + "_fail", false);
                onSkillFail.run();
            }

        }
        else {
            if (activeAbility) {
                data.putBoolean(tag, false);
                // Removing the key right after writing false leaves the flag absent, and
                // getBoolean reads an absent key as false.
                data.remove(tag);
                if (onRemove != null) {
                    onRemove.run();
                }
            }
        }

        // Each failure callback clears its own flag before it runs, so it fires once per set flag.
        // onSkillFail fires only in cooldown, and this one only outside it.
        if (!inCooldown && failExecutionActive && onSkillFailExecution != null) {
            data.putBoolean(tag + "_fail_execution", false);
            onSkillFailExecution.run();
        }

    }
}
