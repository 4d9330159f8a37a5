/*
 * Client-side helpers that get the local player from Minecraft and, through the Epic Fight
 * capability lookup, its PlayerPatch. The tick helpers return null whenever PlayerStatement
 * rejects the player or the patch, so callers must null-check the result. getIfInCombatMode reads
 * the player's persistent data only while the patch reports Epic Fight mode.
 */
package lannerix.lazyutilities.core.utilities.logic;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class ClientPlayerStatement {

    @Nullable
    public static LocalPlayer getLocalPlayer(Object socket) {
        // Any other object, including null, gives null.
        if (socket instanceof LocalPlayer localPlayer) return  localPlayer;
        return null;
    }

    public static Player safeParametricePlayerTickEvent(ClientTickEvent.Post event) {
        Player player = Minecraft.getInstance().player;
        if (!PlayerStatement.isValidPlayer(player)) return null;
        return player;
    }

    /**
     * The checks run in order, and the patch is looked up only after the player has passed.
     */
    public static PlayerPatch<?> safeParametricePlayerPatchTickEvent(ClientTickEvent.Post event) {
        Player player = Minecraft.getInstance().player;
        if (!PlayerStatement.isValidPlayer(player)) return null;

        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (!PlayerStatement.isValidPatchedPlayer(patch)) return null;

        return patch;
    }

    /**
     * The extractor is not applied when there is no player or the player is out of combat mode,
     * and the default is returned instead; for example, getIfInCombatMode(tag -> tag.getInt("x"),
     * 0) yields 0 outside combat.
     */
    public static <T> T getIfInCombatMode(Function<CompoundTag, T> extractor, T defaultValue) {
        Player player = Minecraft.getInstance().player;
        if (player != null && isInCombatMode(player)) {
            CompoundTag tag = player.getPersistentData();
            return extractor.apply(tag);
        }
        return defaultValue;
    }

    public static boolean isInCombatMode() {
        Player player = Minecraft.getInstance().player;
        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        return patch != null && patch.isEpicFightMode();
    }

    private static boolean isInCombatMode(Player player) {
        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        return patch != null && patch.isEpicFightMode();
    }


}
