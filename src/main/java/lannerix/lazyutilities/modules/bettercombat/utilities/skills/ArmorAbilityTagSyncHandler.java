/*
 * Handles the same cooldown-driven ability flags as the server handler, but for any Player. Every
 * flag change is also passed to TagSyncSender.sendBoolean with the SAVE_AND_STC method, the
 * player, the key and the new value. The three flags are read once at the start, so callbacks that
 * change them do not alter this call's branching.
 */
package lannerix.lazyutilities.modules.bettercombat.utilities.skills;

import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import lannerix.lazyutilities.core.utilities.network.TagSyncSender;

public class ArmorAbilityTagSyncHandler {

    private final Player player;
    public ArmorAbilityTagSyncHandler(Player player) { this.player = player; }

    public CompoundTag getPersistentData() {
        return player.getPersistentData();
    }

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

        // The lambda binds the sync method and the player, so each change below needs only the key
        // and the value.
        BiConsumer<String, Boolean> syncSender = (name, value) ->
                TagSyncSender.sendBoolean(TagSyncSender.SyncMethod.SAVE_AND_STC, player, name, value);

        if (inCooldown) {

            if (activeAbility) {
                if (onUpdate != null) {
                    onUpdate.run();
                }
            } else {
                data.putBoolean(tag, true);
                // The local write, then the sync, then the callback: onInitiate runs with the flag
                // already stored and sent.
                syncSender.accept(tag, true);
                onInitiate.run();
            }

            if (failAbility && onSkillFail != null) {
                // The failure flag is removed locally and sent as false before onSkillFail runs,
                // so it fires once per set flag.
                data.remove(tag + "_fail");
                syncSender.accept(tag + "_fail", false);
                onSkillFail.run();
            }
        }
        else {
            if (activeAbility) {
                // The key is removed outright, and the synced value is false, which matches how
                // getBoolean reads an absent key.
                data.remove(tag);
                syncSender.accept(tag, false);

                if (onRemove != null) {
                    onRemove.run();
                }
            }

            // This check sits inside the non-cooldown branch, so execution-failure callbacks run
            // only once the cooldown has ended.
            if (failExecutionActive && onSkillFailExecution != null) {
                data.remove(tag + "_fail_execution");
                syncSender.accept(tag + "_fail_execution", false);
                onSkillFailExecution.run();
            }
        }


    }

}
