/*
 * Wraps a single file in a Minecraft Pack, either as a plain data or asset pack (getPack) or as an
 * Epic Fight asset pack that redirects a namespace or registers assets under a mod id
 * (getEpicFightPack). Each Pack gets an anonymous resources supplier that builds an accessor over
 * the file only when the game asks for the primary or full view. Any IOException from that is
 * logged and replaced by an EmptyPackResources, so the suppliers never throw for I/O failures.
 * Both builders attach the same fixed metadata and selection config.
 */
package lannerix.lazyutilities.core.utilities.packers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackCompatibility;
import net.minecraft.world.flag.FeatureFlagSet;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.exceptions.PackerFinderException;
import lannerix.lazyutilities.core.packers.reader.LazyUtilitiesAssetsAccessor;
import lannerix.lazyutilities.core.packers.reader.LazyUtilitiesDataAccessor;
import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;
import lannerix.lazyutilities.modules.epicfight.packers.reader.EpicFightAssetsAccessor;
import lannerix.lazyutilities.modules.epicfight.packers.reader.EpicFightAssetsRedirector;

public class FinderPackSources
{
	@NotNull
	public static Pack getPack(File file, PackLocationInfo info, PackType type)
	{
		// Both open methods build the same accessor (data for a data pack, assets otherwise), so
		// primary and full views of the pack read the file identically.
		Pack.ResourcesSupplier ressource = new Pack.ResourcesSupplier()
		{
			@MethodsReturnNonnullByDefault
			@Override
			public PackResources openPrimary(@NotNull PackLocationInfo info)
			{
				try
				{
					// Only SERVER_DATA selects the data accessor; every other pack type falls
					// through to the assets accessor.
					return type == PackType.SERVER_DATA ? new LazyUtilitiesDataAccessor(info, file) : new LazyUtilitiesAssetsAccessor(info, file);
				}
				catch (IOException e)
				{
					LazyUtilitiesMod.LOGGER.error("[Sources Accessor] Failed opening PRIMARY pack: {}", file.getName(), e);
					// The fallback is keyed by the full file path, while the Epic Fight fallbacks
					// use a prefixed bare file name.
					return new EmptyPackResources(file.toString());
				}
			}

			@MethodsReturnNonnullByDefault
			@Override
			public PackResources openFull(@NotNull PackLocationInfo info, Pack.@NotNull Metadata metadata)
			{
				try
				{
					return type == PackType.SERVER_DATA ? new LazyUtilitiesDataAccessor(info, file) : new LazyUtilitiesAssetsAccessor(info, file);
				}
				catch (IOException e)
				{
					LazyUtilitiesMod.LOGGER.error("[Sources Accessor] Failed opening FULL pack: {}", file.getName(), e);
					return new EmptyPackResources(file.toString());
				}
			}
		};

		// Empty description, always compatible, no requested feature flags, no overlays and the
		// final flag off; nothing here is read from the file itself.
		Pack.Metadata metadata = new Pack.Metadata(
				Component.literal(""),
				PackCompatibility.COMPATIBLE,
				FeatureFlagSet.of(),
				List.of(),
				false
		);

		// Marks the pack as required and fixes it at the top position of the pack order.
		PackSelectionConfig selectionConfig = new PackSelectionConfig(
				true,
				Pack.Position.TOP,
				true
		);

		return new Pack(
				info,
				ressource,
				metadata,
				selectionConfig
		);
	}

	/**
	 * Chooses how getEpicFightPack opens the file: REDIRECT builds a redirector that maps one
	 * namespace onto the mod id, REGISTER builds an accessor bound directly to the mod id.
	 */
	public enum FinderMethod
	{
		REDIRECT,
		REGISTER,
	}

	@NotNull
	public static Pack getEpicFightPack(File file, PackLocationInfo info, String fileModId, FinderMethod type)
	{
		Pack.ResourcesSupplier ressource = new Pack.ResourcesSupplier()
		{
			@MethodsReturnNonnullByDefault
			@Override
			public PackResources openPrimary(@NotNull PackLocationInfo info)
			{
				if(type == FinderMethod.REDIRECT)
				{
					// Single-entry map from the prefixed name to the mod id, e.g. fileModId "foo"
					// gives {"redirected_foo" -> "foo"}.
					Map<String, String> redirects = Map.of("redirected_" + fileModId, fileModId);

					try
					{
						return new EpicFightAssetsRedirector(info, file, redirects);
					}
					catch (IOException e)
					{
						LZEpicFightMod.LOGGER.fatal("[Sources Accessor] Fatal failure captured while attempting to redirect assets to: {}", file.getName(), e);
						// Unlike getPack, the fallback id uses only the file name behind an
						// "[Outrange]" prefix.
						return new EmptyPackResources("[Outrange]" + file.getName());
					}
				}
				else
				{
					try
					{
						return new EpicFightAssetsAccessor(info, file, fileModId);
					}
					catch (IOException e)
					{
						// This branch wraps the IOException in PackerFinderException before
						// logging, while the redirect branch logs the raw exception.
						LZEpicFightMod.LOGGER.fatal("[Sources Accessor] Fatal error captured while attempting to register assets for: {}", file.getName(), new PackerFinderException(e));
						return new EmptyPackResources("[Outrange]" + file.getName());
					}
				}
			}

			@MethodsReturnNonnullByDefault
			@Override
			public PackResources openFull(@NotNull PackLocationInfo info, Pack.@NotNull Metadata metadata)
			{
				// Repeats the openPrimary branching exactly, so the full view opens the same
				// accessor type with the same redirect map or mod id.
				if(type == FinderMethod.REDIRECT)
				{
					Map<String, String> redirects = Map.of("redirected_" + fileModId, fileModId);

					try
					{
						return new EpicFightAssetsRedirector(info, file, redirects);
					}
					catch (IOException e)
					{
						LZEpicFightMod.LOGGER.fatal("[Sources Accessor] Fatal failure captured while attempting to redirect assets to: {}", file.getName(), e);
						return new EmptyPackResources("[Outrange]" + file.getName());
					}
				}
				else
				{
					try
					{
						return new EpicFightAssetsAccessor(info, file, fileModId);
					}
					catch (IOException e)
					{
						LZEpicFightMod.LOGGER.fatal("[Sources Accessor] Fatal error captured while attempting to register assets for: {}", file.getName(), new PackerFinderException(e));
						return new EmptyPackResources("[Outrange]" + file.getName());
					}
				}
			}
		};

		// Same metadata and selection config as getPack, so both kinds of pack appear identically
		// in the pack list.
		Pack.Metadata metadata = new Pack.Metadata(
				Component.literal(""),
				PackCompatibility.COMPATIBLE,
				FeatureFlagSet.of(),
				List.of(),
				false
		);

		PackSelectionConfig selectionConfig = new PackSelectionConfig(
				true,
				Pack.Position.TOP,
				true
		);

		return new Pack(
				info,
				ressource,
				metadata,
				selectionConfig
		);
	}
}
