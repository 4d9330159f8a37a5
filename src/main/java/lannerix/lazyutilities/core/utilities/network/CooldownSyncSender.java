/*
 * Wraps an equipment slot and a tick count in a CTSMessageApplyCooldown and sends it to the server
 * through LazyUtilitiesMod.
 */
package lannerix.lazyutilities.core.utilities.network;

import net.minecraft.world.entity.EquipmentSlot;

import lannerix.lazyutilities.core.LazyUtilitiesMod;

public class CooldownSyncSender {

    public static void sendCooldownRequest(EquipmentSlot slot, int ticks) {
        LazyUtilitiesMod.sendToServer(new CTSMessageApplyCooldown(slot, ticks));
    }

}
