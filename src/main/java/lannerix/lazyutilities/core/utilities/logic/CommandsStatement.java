/*
 * Brigadier suggestion providers for command arguments: three offer fixed word lists, and two
 * offer mod IDs from the NeoForge mod list. Each lambda runs whenever completions are requested,
 * so the mod and addon lists are read fresh each time. SharedSuggestionProvider.suggest keeps only
 * the candidates that match what has been typed.
 */
package lannerix.lazyutilities.core.utilities.logic;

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

public class CommandsStatement {
    public static final SuggestionProvider<CommandSourceStack> CAMERA_INTERPOLE_SUGGESTIONS = (context, builder) ->
            SharedSuggestionProvider.suggest(List.of("direct", "linear", "ease_in", "ease_out", "ease_in_out"), builder);

    public static final SuggestionProvider<CommandSourceStack> ELEMENTS_TYPE_SUGGESTIONS = (context, builder) ->
            SharedSuggestionProvider.suggest(List.of("cryo", "electro", "geo", "hydro", "pyro"), builder);

    public static final SuggestionProvider<CommandSourceStack> SKILL_ALL_TYPE_SUGGESTIONS = (context, builder) ->
            SharedSuggestionProvider.suggest(List.of("dodge","guard", "identity","passive", "weapon_passive", "weapon_innate", "mobility"), builder);


    /**
     * Optional and other dependency types don't qualify. Whatever
     * LegacyRunnerBase.Addons_Loader_Raw holds at call time is added afterwards.
     */
    public static final SuggestionProvider<CommandSourceStack> MOD_ID_TYPE_EPICFIGHT_SUGGESTIONS = (context, builder) -> {

        // Filter Mods: Must either have the ID "epicfight" OR have it as a required dependency.
        List<String> epicFightMods = ModList.get().getMods()
                .stream()
                .filter(modInfo ->
                        modInfo.getModId().equalsIgnoreCase("epicfight") ||
                                modInfo.getDependencies().stream()
                                        .anyMatch(dependency ->
                                                dependency.getModId().equalsIgnoreCase("epicfight") &&
                                                        dependency.getType() == IModInfo.DependencyType.REQUIRED
                                        )
                )
                // Map the modInfo to its ID
                .map(IModInfo::getModId)
                .toList();


        List<String> addonList = LegacyRunnerBase.Addons_Loader_Raw;
        // The HashSet drops duplicates, so an addon that is both loaded and in the raw list is
        // suggested once; its iteration order is unspecified.
        Set<String> allSuggestions = new HashSet<>(epicFightMods);
        allSuggestions.addAll(addonList);

        // Provide the suggestions from the combined list
        return SharedSuggestionProvider.suggest(allSuggestions, builder);
    };

    /**
     * Every loaded mod ID, with no filtering beyond what has been typed.
     */
    public static final SuggestionProvider<CommandSourceStack> MOD_ID_TYPE_SUGGESTIONS = (context, builder) -> {
        // Get all mod IDs from the ModList
        List<String> modIds = ModList.get().getMods().stream()
                .map(IModInfo::getModId)
                .collect(Collectors.toList());

        // Return suggestions based on the mod IDs
        return SharedSuggestionProvider.suggest(modIds, builder);
    };
}
