/*
 * A Mixin config plugin that, at load time, records whether the mod file with id "sl_library" is
 * in the loading mod list. It then uses that flag in shouldApplyMixin to drop one client rendering
 * mixin. A warning is logged through ExecutionStatement.runOnce on each path. Mixin calls onLoad
 * before it asks shouldApplyMixin, so the flag is already set when it is read.
 */
package lannerix.lazyutilities.core;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

// Mixin plugin to detect `sl_library` presence and disable legacy client rendering if needed
public class LazyUtilitiesMixinPlugin implements IMixinConfigPlugin {

	private static final Logger LOGGER = LogManager.getLogger(LazyUtilitiesMixinPlugin.class);
	/**
	 * Stays false until onLoad runs, so every mixin would be applied if it were read earlier.
	 */
	private boolean hasSLLibrary;

	@Override
	public void onLoad(String mixinPackage) {
		LoadingModList modList = FMLLoader.getLoadingModList();
		hasSLLibrary = modList.getModFileById("sl_library") != null;
	}

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		if (hasSLLibrary) {
			ExecutionStatement.runOnce(
					ExecutionStatement.ErrorPolicy.IGNORE_ERROR,
					"hasSLLLibrary_2jd1dg7",
					() -> LOGGER.warn("Legacy system delegated [ItemInHandRendererMixinClient]... Reason: '[SL Library, SL Data-Driven]' present in your instance")
			);

			// Uses a suffix match on the full class name, so "a.b.ItemInHandRendererMixinClient"
			// returns false and every other mixin returns true.
			return !mixinClassName.endsWith("ItemInHandRendererMixinClient");
		}

		// Uses a different key from the branch above, so each message is tracked separately.
		ExecutionStatement.runOnce(
				ExecutionStatement.ErrorPolicy.IGNORE_ERROR,
				"hasSLLLibrary_1jd1dg7",
				() -> LOGGER.warn("Legacy functions are NOT being delegated for [ItemInHandRendererMixinClient]; proceed with caution.")
		);

		return true;
	}

	@Override
	public String getRefMapperConfig() {
		return "mixins.lazy_utilities.refmap.json";
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
	}

	@Override
	public List<String> getMixins() {
		// An empty list adds no mixins beyond those in the config file.
		return List.of();
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}
}
