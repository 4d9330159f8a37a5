/*
 * Builds the ultimate-skill key mapping during the mod-bus key registration event, stores it in a
 * public static field for other code to read, and registers it.
 */
package lannerix.lazyutilities.modules.bettercombat.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class LZMBetterCombatKeybinding{
	/**
	 * Stays null until onKeyRegister has run.
	 */
	public static KeyMapping ultimateSkillKeyBinding;

	@SubscribeEvent
	public static void onKeyRegister(RegisterKeyMappingsEvent event) {
		// Default key code 67 is the C key
		ultimateSkillKeyBinding = new KeyMapping("lzm_bettercombat.key.ultimate_skill", InputConstants.Type.KEYSYM, 67, "lzm_bettercombat.key.config_name");
		event.register(ultimateSkillKeyBinding);
	}
}
