/*
 * Builds one key mapping when the key-mapping registration event is posted and keeps it in a
 * static field so other client code can read its state.
 */
package lannerix.lazyutilities.core.client.keys;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class LazyUtilitiesKeyBinding {
    /**
     * Null until onKeyRegister has run.
     */
    public static KeyMapping extendItemDetails;


    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event) {
        extendItemDetails = new KeyMapping(
                "lazy_utilities.core.key.render_details_screen",
                InputConstants.Type.KEYSYM,
                88,
                "lazy_utilities.key.config_name");

        event.register(extendItemDetails);
    }
}
