/*
 * Creates a key mapping bound by default to the X key, using translation keys for its name and its
 * category, and registers it when RegisterKeyMappingsEvent fires; extendItemDetails stays null
 * until then.
 */
package lannerix.lazyutilities.core.forgeevents.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class LazyUtilitiesKeyBinding {
    public static KeyMapping extendItemDetails;

    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event) {
        extendItemDetails = new KeyMapping(
                "lazy_utilities.key.render_details_screen",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_X,
                "lazy_utilities.key.config_name"
        );
        event.register(extendItemDetails);
    }
}
