/*
 * Runs the same tag-driven ability lifecycle as the server-only handler, but on either side, and
 * sends every flag change to the other side. Flags live in the player's persistent data under the
 * tag and its "_fail" and "_fail_execution" suffixes. Each local write is followed by a send of
 * the same name and value, and only then does the matching callback run. The sender is chosen once
 * per call from the execution type given at construction.
 */
package lannerix.lazyutilities.modules.bettercombat.skills;

import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import lannerix.lazyutilities.core.LazyUtilitiesCore;
import lannerix.lazyutilities.core.utilities.network.CTSFocalTagSyncSender;
import lannerix.lazyutilities.core.utilities.network.STCFocalTagSyncSender;

public class ArmorAbilityTagSyncHandler {
    private final Player player;
    private final LazyUtilitiesCore.ExecutionType type;

    public ArmorAbilityTagSyncHandler(Player player, LazyUtilitiesCore.ExecutionType type) {
        this.player = player;
        this.type = type;
    }

    public CompoundTag getPersistentData() {
        return player.getPersistentData();
    }

    public void handleAbility(
            String tag, boolean inCooldown, Runnable onInitiate,
            @Nullable Runnable onUpdate, @Nullable Runnable onRemove,
            @Nullable Runnable onSkillFail, @Nullable Runnable onSkillFailExecution
    ) {
        CompoundTag data = getPersistentData();
        boolean activeAbility = data.m_128471_(tag);
        boolean failAbility = data.m_128471_(tag + "_fail");
        boolean failExecutionActive = data.m_128471_(tag + "_fail_execution");

        // Determina el sender de la sincronización basado en el tipo
        BiConsumer<String, Boolean> syncSender = (type == LazyUtilitiesCore.ExecutionType.SERVER)
                ? ((name, value) -> STCFocalTagSyncSender.sendBoolean((ServerPlayer) player, name, value))
                : CTSFocalTagSyncSender::sendBoolean;

        if (inCooldown) {
            if (activeAbility) {
                // Actualiza si ya está activa
                if (onUpdate != null) {
                    onUpdate.run();
                }
            } else {
                // Activa el skill si no estaba activo
                data.m_128379_(tag, true);
                // The send happens before onInitiate, so the other side sees the ability as active
                // before any effect of the callback.
                syncSender.accept(tag, true);
                onInitiate.run();
            }

            // Maneja fallos relacionados si es necesario
            if (failAbility && onSkillFail != null) {
                // In this handler the fail key goes through m_128473_, and the other side is sent
                // false before onSkillFail runs.
                data.m_128473_(tag + "_fail");
                syncSender.accept(tag + "_fail", false);
                onSkillFail.run();
            }
        } else {
            // No está en cooldown, desactiva el skill si es necesario
            if (activeAbility) {
                data.m_128473_(tag);
                syncSender.accept(tag, false);
                if (onRemove != null) {
                    onRemove.run();
                }
            }

            // Maneja ejecución del skill fail
            if (failExecutionActive && onSkillFailExecution != null) {
                data.m_128473_(tag + "_fail_execution");
                syncSender.accept(tag + "_fail_execution", false);
                onSkillFailExecution.run();
            }
        }
    }

}
