/*
 * Bootstraps the Better Combat compatibility module: the constructor keeps the mod bus and
 * container, then hands itself to the inherited CapabilityRun. BetterCombat registers the common
 * event classes on the game bus. It defers the client-only work (the client config file, the key
 * mapping and the client event classes) to BetterCombatClient through ExecutionStatement under the
 * LOGICAL_CLIENT policy.
 */
package lannerix.lazyutilities.modules.bettercombat;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.LazyUtilitiesCore;
import lannerix.lazyutilities.core.annotations.CompatibilityRun;
import lannerix.lazyutilities.core.config.BetterCombatModuleConfigClient;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.bettercombat.client.LZMBetterCombatKeybinding;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.LZMBetterCombatEventRunner;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.client.LZMBetterCombatClientEventRunner;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponEquipmentEvent;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUltimateKeyBindingEvent;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUpdateContainerEvent;

@Mod(LZBetterCombat.MODID)
public class LZBetterCombat extends LazyUtilitiesCore{
	public static final Logger LOGGER = LogManager.getLogger(LZBetterCombat.class);
	public static final String MODID = "lzm_bettercombat";

	private static final String BetterCombatConfigFile = "lazy_utilities/LZM_BetterCombat-Client.toml";

	/**
	 * Kept because BetterCombatClient runs after construction and needs the mod bus and the
	 * container.
	 */
	private final IEventBus classEventBus;
	private final ModContainer classContainer;

	public LZBetterCombat(IEventBus modEventBus, ModContainer container){

		// Assigned before CapabilityRun, so any method it triggers finds both fields already set.
		classEventBus = modEventBus;
		classContainer = container;

		CapabilityRun(this, "LZM: Better Combat");

	}

	/**
	 * Nothing in this class calls this method directly; it is tagged with the bettercombat mod id.
	 */
	@CompatibilityRun(modid = "bettercombat")
	public void BetterCombat(){

		// Passing a Class object registers that class's static @SubscribeEvent methods.
		NeoForge.EVENT_BUS.register(WeaponUpdateContainerEvent.class);
		NeoForge.EVENT_BUS.register(WeaponEquipmentEvent.class);

		NeoForge.EVENT_BUS.register(LZMBetterCombatEventRunner.class);

		ExecutionStatement.runOnLogicalSide(ExecutionStatement.ExecutionPolicyOnLogicalSide.LOGICAL_CLIENT, ExecutionStatement.ErrorPolicy.DEPURATE_ERROR, this::BetterCombatClient);
	}

	public void BetterCombatClient(){
		classContainer.registerConfig(ModConfig.Type.CLIENT, BetterCombatModuleConfigClient.BETTERCOMBAT_CONFIG, BetterCombatConfigFile);

		// RegisterKeyMappingsEvent is a mod-bus event, so the keybinding class goes on the stored
		// mod bus and not on NeoForge.EVENT_BUS.
		classEventBus.register(LZMBetterCombatKeybinding.class);

		NeoForge.EVENT_BUS.register(LZMBetterCombatClientEventRunner.class);

		NeoForge.EVENT_BUS.register(WeaponUltimateKeyBindingEvent.class);
	}
}
