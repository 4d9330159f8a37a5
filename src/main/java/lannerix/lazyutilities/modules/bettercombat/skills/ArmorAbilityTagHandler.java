/*
 * Runs an ability's lifecycle from a cooldown flag that the caller passes in. State is kept as
 * flags in the server player's persistent data, under the tag and under its "_fail" and
 * "_fail_execution" suffixes. The flags written in one call decide which callback the next call
 * fires: initiate, update, remove, fail or fail-execution.
 */
package lannerix.lazyutilities.modules.bettercombat.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class ArmorAbilityTagHandler {
    private final ServerPlayer player;
    public ArmorAbilityTagHandler(ServerPlayer player) {
        this.player = player;
    }
    public CompoundTag getPersistentData(){
        return player.getPersistentData();
    }
    public void handleAbility(
            String tag, boolean inCooldown, Runnable onInitiate,
            @Nullable Runnable onUpdate, @Nullable Runnable onRemove,
            @Nullable Runnable onSkillFail, @Nullable Runnable onSkillFailExecution
    ) {
        // All three flags are read before anything is written, so the branches below act on the
        // state as it was before this call.
        CompoundTag data = getPersistentData();
        boolean activeAbility = data.m_128471_(tag);
        boolean failAbility = data.m_128471_(tag + "_fail");
        boolean failExecutionActive = data.m_128471_(tag + "_fail_execution");

        if (inCooldown) {
            if (activeAbility) {
                // Solo actualiza si ya está activa
                if (onUpdate != null) {
                    onUpdate.run();
                }
            } else {
                // Activa el skill si no estaba activo
                data.m_128379_(tag, true);
                onInitiate.run();
            }

            // Maneja fallos relacionados si es necesario
            if (failAbility && onSkillFail != null) {
                // The fail flag is only cleared while in cooldown, and only when onSkillFail is
                // given; a null handler leaves the flag set.
                data.m_128379_(tag + "_fail", false);
                onSkillFail.run();
            }
        } else {
            // No está en cooldown, desactiva el skill si es necesario
            if (activeAbility) {
                data.m_128379_(tag, false);
                data.m_128473_(tag);
                if (onRemove != null) {
                    onRemove.run();
                }
            }
        }

        // Maneja la ejecución del skill fail
        if (!inCooldown && failExecutionActive && onSkillFailExecution != null) {
            data.m_128379_(tag + "_fail_execution", false);
            onSkillFailExecution.run();
        }
    }
}
