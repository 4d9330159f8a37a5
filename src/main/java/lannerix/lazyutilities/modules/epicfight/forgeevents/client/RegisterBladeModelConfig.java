/*
 * Loads the blade model pose config from assets on the first client login event; the static flag
 * is never cleared here, so later logins in the same game session skip the reload.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.client;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import lannerix.lazyutilities.modules.epicfight.utilities.model.ModelPoseWeaponReader;

public class RegisterBladeModelConfig {
    private static boolean bladeConfigLoaded = false;

    @SubscribeEvent
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        if (!bladeConfigLoaded) {
            ModelPoseWeaponReader.loadConfigFromAssets();
            bladeConfigLoaded = true;
        }
    }
}
