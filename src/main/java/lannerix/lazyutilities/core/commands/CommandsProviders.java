/*
 * Brigadier suggestion providers for command arguments. Three of them offer fixed word lists. The
 * other two build mod id lists each time suggestions are requested. One lists every loaded mod,
 * and the other narrows that list to epicfight, mods that require it, and the ids in
 * LegacyRunnerBase.Addons_Loader_Raw.
 */
package lannerix.lazyutilities.core.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

import lannerix.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerBase;

public class CommandsProviders {

    public static final SuggestionProvider<CommandSourceStack> CAMERA_INTERPOLE_SUGGESTIONS = (ctx, builder) ->
            SharedSuggestionProvider.suggest(List.of("direct", "linear", "ease_in", "ease_out", "ease_in_out"), builder);

    public static final SuggestionProvider<CommandSourceStack> ELEMENTS_TYPE_SUGGESTIONS = (ctx, builder) ->
            SharedSuggestionProvider.suggest(List.of("cryo","electro", "geo", "hydro", "pyro"), builder);

    public static final SuggestionProvider<CommandSourceStack> SKILL_ALL_TYPE_SUGGESTIONS = (ctx, builder) ->
            SharedSuggestionProvider.suggest(List.of("dodge", "guard", "identity", "passive", "weapon_passive", "weapon_innate", "mobility"), builder);

    /**
     * The mod list is read afresh on every suggestion request, so nothing is cached between
     * keystrokes.
     */
    public static final SuggestionProvider<CommandSourceStack> MOD_ID_TYPE_EPICFIGHT_SUGGESTIONS = (ctx, builder) -> {
        List<String> epicFightMods = ModList.get().getMods().stream().filter(modInfo -> {
            // Keeps epicfight itself plus any mod whose dependency on epicfight is REQUIRED.
            // Optional dependencies don't qualify, and both id comparisons ignore case.
            return  modInfo.getModId().equalsIgnoreCase("epicfight") ||
                    modInfo.getDependencies().stream().anyMatch(dependency ->
                            dependency.getModId().equalsIgnoreCase("epicfight") &&
                                    (dependency.getType() == IModInfo.DependencyType.REQUIRED)
                    );
        }).map(IModInfo::getModId).toList();
        List<String> addonList = LegacyRunnerBase.Addons_Loader_Raw;
        // The HashSet drops ids that appear in both lists, so an addon that is also a loaded
        // epicfight mod is suggested once. The order comes from the set, not from either list.
        Set<String> allSuggestions = new HashSet<>(epicFightMods);
        allSuggestions.addAll(addonList);
        return SharedSuggestionProvider.suggest(allSuggestions, builder);
    };

    /**
     * Suggests every loaded mod id with no filtering, and all four reload subcommands use it.
     */
    public static final SuggestionProvider<CommandSourceStack> MOD_ID_TYPE_SUGGESTIONS = (ctx, builder) -> {
        return SharedSuggestionProvider.suggest(
                ModList.get()
                        .getMods()
                        .stream()
                        .map(IModInfo::getModId)
                        .collect(Collectors.toList()),
                builder
        );
    };
}
