package lannerix.lazyutilities.core.utilities.logic;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerStatement {

    @Nullable
    public static Player getPlayer(Object socket) {
        if (socket instanceof Player player) {
            return player;
        }
        return null;
    }

    @Nullable
    public static ServerPlayer getServerPlayer(Object socket) {
        if (socket instanceof ServerPlayer serverPlayer) return serverPlayer;
        return null;
    }

    public static boolean isValidPlayer(@Nullable Player player) {
        // isAlive and !isDeadOrDying are both required. A player at zero health still within the
        // death animation fails this check.
        return player != null &&
                !player.isSpectator() &&
                !player.isRemoved() &&
                !player.isDeadOrDying() &&
                player.isAlive() &&
                player.isAddedToLevel();
    }

    public static boolean isValidPlayerAllowDeath(@Nullable Player player) {
        // Dead or removed players pass, as long as they are not spectators and are still added to
        // a level.
        return player != null &&
                !player.isSpectator() &&
                player.isAddedToLevel();
    }

    /**
     * Validates that a PlayerPatch and its associated player are valid.
     *
     * @param patchPlayer The PlayerPatch to validate.
     * @return true if both the patch and the player are valid, false otherwise.
     */
    public static boolean isValidPatchedPlayer(@Nullable PlayerPatch<?> patchPlayer) {
        return patchPlayer != null && isValidPlayer(patchPlayer.getOriginal());
    }

    public static boolean isValidPatchedPlayerAllowDeath(@Nullable PlayerPatch<?> patchPlayer) {
        return patchPlayer != null && isValidPlayerAllowDeath(patchPlayer.getOriginal());
    }

    /**
     * Extracts a valid Player instance from a PlayerTickEvent.
     *
     * @param event The PlayerTickEvent to extract the player from.
     * @return A valid Player instance if available, null otherwise.
     */
    public static Player safeParametricePlayerTickEvent(PlayerTickEvent.Post event) {
        // Returns null for spectators and for dead or removed players, so callers must null-check.
        Player player = event.getEntity();
        if (!PlayerStatement.isValidPlayer(player)) {
            return null;
        }
        return player;
    }

    /**
     * Extracts and validates a PlayerPatch from a PlayerTickEvent.
     *
     * @param event The PlayerTickEvent to process.
     * @return A valid PlayerPatch instance if available, null otherwise.
     */
    public static PlayerPatch<?> safeParametricePlayerPatchTickEvent(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        if (!PlayerStatement.isValidPlayer(player)) {
            return null;
        }

        PlayerPatch<?> patch =
                EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        // This re-checks the player inside the patch as well, since the patch is validated through
        // getOriginal().
        if (!PlayerStatement.isValidPatchedPlayer(patch)) {
            return null;
        }

        return patch;
    }

    public static <T> T getIfInCombatMode(@Nullable Player player, Function<CompoundTag, T> extractor, T defaultValue) {
        // Returns defaultValue when the player is null, has no Epic Fight patch, or is not in Epic
        // Fight mode. The extractor sees the live persistent tag, so any edits it makes persist.
        if (player != null && isInCombatMode(player)) {
            CompoundTag tag = player.getPersistentData();
            return extractor.apply(tag);
        }
        return defaultValue;
    }

    private static boolean isInCombatMode(Player player) {
        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        return patch != null && patch.isEpicFightMode();
    }
}
