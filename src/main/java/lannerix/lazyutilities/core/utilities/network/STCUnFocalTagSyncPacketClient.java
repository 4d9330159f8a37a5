package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Parte del cliente para procesamiento de nbt, mientras que STCUnFocalTagSyncPacket
 * sea llamado por las direcciones para STC (Server To Client) se ejecutará esta clase
 * para el tratamiento del runtime que sea llamado desde la instancia del cliente.
 *
 * <p>{@code OnlyIn(Dist.CLIENT) } para eliminar código de client en servidor.</p>
 */
@OnlyIn(Dist.CLIENT)
public class STCUnFocalTagSyncPacketClient {

    /**
     * Patchea los datos recibidos en el cliente Logical.
     * @param data Datos a patchear.
     */
    public static void handleTagSync(CompoundTag data) {
        // The client player is null while no world is joined, so a packet arriving at that point
        // is ignored.
        Player clientPlayer = Minecraft.getInstance().player;

        if (clientPlayer != null) {
            // Merge adds or overwrites only the keys present in data. Keys that are missing from
            // data keep their current client value, so this call can never remove a key.
            clientPlayer.getPersistentData().merge(data);
        }
    }
}
