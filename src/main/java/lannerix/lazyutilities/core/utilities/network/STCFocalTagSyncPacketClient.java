/*
 * Writes a synced tag into the local player's persistent data under its key, replacing any
 * existing entry. It does nothing while no local player exists.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class STCFocalTagSyncPacketClient {

    public static void handleFocalTagSync(String tagKey, Tag tagData) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        CompoundTag playerData = player.getPersistentData();
        playerData.put(tagKey, tagData);
    }

}
