/*
 * Registers the lazy-utilities core reload command tree, which is limited to permission level 2.
 * Each of its four subcommands resolves a set of mod ids, matches them to selected pack ids and
 * starts a server resource reload. A handler first checks its id against the loaded mod list and
 * reports progress to the source. It then picks the ids to reload: one id, a space-separated list,
 * the id plus its transitive dependencies (mod-root), or the id plus the mods that transitively
 * depend on it (mod-tree). Packs are matched by case-insensitive substring, and reloadResources
 * always receives the whole selected pack list in its current order. CommandRegistry calls
 * register when the command registration event fires.
 */
package lannerix.lazyutilities.core.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforgespi.language.IModInfo;

import lannerix.lazyutilities.core.LazyUtilitiesMod;

public class LazyUtilitiesCommands {
    /**
     * StringArgumentType.string() takes one plain word or a quoted string. mod-list uses
     * greedyString, which consumes the rest of the input so several ids can be typed separated by
     * spaces.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("lazy-utilities")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.literal("core")
                                .then(Commands.literal("reload")
                                        .then(Commands.literal("mod")
                                                .then(Commands.argument("modid", StringArgumentType.string())
                                                        .suggests(CommandsProviders.MOD_ID_TYPE_SUGGESTIONS)
                                                        .executes(ctx -> reloadSingle(ctx.getSource(), StringArgumentType.getString(ctx, "modid")))
                                                )
                                        )
                                        .then(Commands.literal("mod-list")
                                                .then(Commands.argument("mods", StringArgumentType.greedyString())
                                                        .suggests(CommandsProviders.MOD_ID_TYPE_SUGGESTIONS)
                                                        .executes(ctx -> reloadList(ctx.getSource(), StringArgumentType.getString(ctx, "mods")))
                                                )
                                        )
                                        .then(Commands.literal("mod-tree")
                                                .then(Commands.argument("modid", StringArgumentType.string())
                                                        .suggests(CommandsProviders.MOD_ID_TYPE_SUGGESTIONS)
                                                        .executes(ctx -> reloadTree(ctx.getSource(), StringArgumentType.getString(ctx, "modid")))
                                                )
                                        )
                                        .then(Commands.literal("mod-root")
                                                .then(Commands.argument("modid", StringArgumentType.string())
                                                        .suggests(CommandsProviders.MOD_ID_TYPE_SUGGESTIONS)
                                                        .executes(ctx -> reloadRoot(ctx.getSource(), StringArgumentType.getString(ctx, "modid")))
                                                )
                                        )
                                )
                        )
        );
    }

    /**
     * Returns 1 when the id is loaded and 0 otherwise. The green message is sent once
     * reloadModResources returns, whether or not a pack matched, and before the asynchronous
     * reload completes.
     */
    private static int reloadSingle(CommandSourceStack source, String modid) {
        MinecraftServer server = source.getServer();

        source.sendSuccess(() -> Component.literal("trying to reload repositories for: " + modid).withStyle(ChatFormatting.YELLOW), true);
        if(ModList.get().isLoaded(modid)) {
            reloadModResources(server, modid);
            source.sendSuccess(() -> Component.literal("Mod: " + modid + ", reloaded successfully").withStyle(ChatFormatting.GREEN), true);
            return 1;
        } else {
            source.sendSuccess(() -> Component.literal("Mod: " + modid + ", out of range").withStyle(ChatFormatting.RED), true);
            return 0;
        }
    }

    private static int reloadList(CommandSourceStack source, String modsArg) {
        // Splits on runs of whitespace, so "a  b" gives [a, b]. Repeated ids are kept, so "a a"
        // yields two valid entries and takes the batch path.
        String[] rawMods = modsArg.split("\\s+");
        List<String> validMods = new ArrayList<>();
        List<String> invalidMods = new ArrayList<>();

        for (String modid : rawMods) {
            if (ModList.get().isLoaded(modid)) {
                validMods.add(modid);
            } else {
                invalidMods.add(modid);
            }
        }

        source.sendSuccess(() -> Component.literal("Trying to reload repositories for: " + modsArg).withStyle(ChatFormatting.YELLOW), true);

        for (String modid : invalidMods) {
            source.sendSuccess(() -> Component.literal("Mod: " + modid + ", out of range").withStyle(ChatFormatting.RED), true);
        }

        // When no id is loaded, only the out-of-range lines are shown and the command returns 0.
        if (validMods.isEmpty()) {
            return 0;
        }

        // A single valid id uses the one-pack path, and more than one triggers a single batch
        // reload. Either way the return value counts valid ids, not matched packs.
        if (validMods.size() == 1) {
            reloadModResources(source.getServer(), validMods.get(0));
            source.sendSuccess(() -> Component.literal("Mod: " + validMods.get(0) + ", reloaded successfully").withStyle(ChatFormatting.GREEN), true);
        } else {
            reloadModResourcesBatch(source.getServer(), validMods);
            source.sendSuccess(() -> Component.literal("Reloaded " + validMods.size() + " mods.").withStyle(ChatFormatting.AQUA), true);
        }

        return validMods.size();
    }

    /**
     * The returned count includes the root, because collectDependencies adds it first.
     */
    private static int reloadRoot(CommandSourceStack source, String root) {
        source.sendSuccess(() -> Component.literal("Trying to reload repository root for: " + root).withStyle(ChatFormatting.YELLOW), true);
        if(!ModList.get().isLoaded(root)) {
            source.sendFailure(Component.literal("Mod: " + root + ", out of range.").withStyle(ChatFormatting.RED));
            return 0;
        }

        Set<String> mods = collectDependencies(root);
        reloadModResourcesBatch(source.getServer(), mods);
        source.sendSuccess(() -> formatReloadMessage(root, mods, true), true);
        return mods.size();
    }

    /**
     * Walks the reverse direction of reloadRoot: the base plus every mod that lists it as a
     * dependency, transitively.
     */
    private static int reloadTree(CommandSourceStack source, String tree) {
        source.sendSuccess(() -> Component.literal("Trying to reload repository tree for: " + tree).withStyle(ChatFormatting.YELLOW), true);

        if (!ModList.get().isLoaded(tree)) {
            source.sendFailure(Component.literal("Mod: " + tree + ", out of range.").withStyle(ChatFormatting.RED));
            return 0;
        }

        Set<String> mods = collectDependents(tree);
        reloadModResourcesBatch(source.getServer(), mods);
        source.sendSuccess(() -> formatReloadMessage(tree, mods, false), true);
        return mods.size();
    }


    /**
     * Picks the first selected pack id that contains the mod id, ignoring case. For selected packs
     * [vanilla, foobar, foo] and modid "foo", the match is "foobar" at index 1. Removing and
     * re-inserting it at the same index leaves the list unchanged, so the reload uses the current
     * selection.
     */
    private static void reloadModResources(MinecraftServer server, String modid) {
        PackRepository packRepository = server.getPackRepository();
        List<String> activePacks = new ArrayList<>(packRepository.getSelectedIds());

        String targetPack = null;
        int packIndex = -1;

        for (int i = 0; i < activePacks.size(); i++) {
            String id = activePacks.get(i);
            if (id.toLowerCase().contains(modid.toLowerCase())) {
                targetPack = id;
                packIndex = i;
                break;
            }
        }

        // No matching pack means no log line and no reload.
        if (targetPack == null) return;

        LazyUtilitiesMod.LOGGER.info("[Commands] Reloading repositories for: {}", targetPack);
        activePacks.remove(packIndex);
        activePacks.add(packIndex, targetPack);
        // The reload is asynchronous and its future is not awaited. A failure is only logged here
        // and never reaches the command source.
        server.reloadResources(activePacks).exceptionally(ex -> {
            LazyUtilitiesMod.LOGGER.error("[Commands] Failed to reload repositories for: {}", modid, ex);
            return null;
        });
    }

    /**
     * For each mod id, the first selected pack whose id contains it is taken. The LinkedHashSet
     * removes repeats when two mods hit the same pack and keeps first-hit order for the log line.
     */
    private static void reloadModResourcesBatch(MinecraftServer server, Collection<String> modids) {
        PackRepository packRepository = server.getPackRepository();
        List<String> activePacks = new ArrayList<>(packRepository.getSelectedIds());

        // Indices come from the original list. Each remove/add pair below puts an element back at
        // the same index, so these positions stay valid on every pass.
        Map<String, Integer> packPositions = new HashMap<>();
        for (int i = 0; i < activePacks.size(); i++) {
            packPositions.put(activePacks.get(i), i);
        }

        Set<String> targetPacks = new LinkedHashSet<>();
        for (String modid : modids) {
            for (String id : activePacks) {
                if (id.toLowerCase().contains(modid.toLowerCase())) {
                    targetPacks.add(id);
                    break;
                }
            }
        }

        if (targetPacks.isEmpty()) return;

        List<String> newPackOrder = new ArrayList<>(activePacks);
        for (String id : targetPacks) {
            // Only target ids that are also loaded mod ids are repositioned. In every case
            // newPackOrder ends up with the same contents and order as activePacks.
            if (ModList.get().isLoaded(id)) {
                int index = packPositions.getOrDefault(id, -1);
                if (index != -1) {
                    newPackOrder.remove(index);
                    newPackOrder.add(index, id);
                }
            }
        }

        LazyUtilitiesMod.LOGGER.info("[Commands] Reloading repositories sets for: {}", targetPacks);
        // Same asynchronous, log-only failure handling as the single-pack reload.
        server.reloadResources(newPackOrder).exceptionally(ex -> {
            LazyUtilitiesMod.LOGGER.error("[Commands] Failed to reload repositories sets for: {}", targetPacks, ex);
            return null;
        });
    }

    private static Set<String> collectDependencies(String root) {
        Set<String> result = new LinkedHashSet<>();
        collectDepsRecursive(root, result);
        return result;
    }

    private static Set<String> collectDependents(String base) {
        Set<String> result = new LinkedHashSet<>();
        collectDependentsRecursive(base, result);
        return result;
    }

    /**
     * Depth-first walk over every declared dependency, required or optional. The acc check stops
     * cycles and repeat visits, and ids that aren't loaded are skipped before they are added.
     */
    private static void collectDepsRecursive(String modid, Set<String> acc) {
        if (!ModList.get().isLoaded(modid) || acc.contains(modid)) return;

        acc.add(modid);
        // The id is already in acc at this point. If no container is found, info is null and the
        // walk stops at this mod without visiting its dependencies.
        ModInfo info = (ModInfo) ModList.get().getModContainerById(modid).map(ModContainer::getModInfo).orElse(null);
        if (info == null) return;

        info.getDependencies().forEach(dep -> collectDepsRecursive(dep.getModId(), acc));
    }

    /**
     * Removes the root so the bracket list shows only the other mods. For mods {a, b, c}, root a
     * and isRoot true, the text is "Loaded repository for a and its dependencies: [b, c]". For
     * mods {a} it is just "Loaded repository for a".
     */
    private static Component formatReloadMessage(String root, Set<String> mods, boolean isRoot) {
        Set<String> others = new LinkedHashSet<>(mods);
        others.remove(root);

        String label = isRoot ? "dependencies" : "dependents";

        MutableComponent mainMessage = Component.literal("Loaded repository for ").withStyle(ChatFormatting.GREEN);
        mainMessage.append(Component.literal(root).withStyle(ChatFormatting.DARK_GREEN));

        if (!others.isEmpty()) {
            mainMessage.append(Component.literal(" and its " + label).withStyle(ChatFormatting.GREEN));
            mainMessage.append(Component.literal(": [").withStyle(ChatFormatting.GREEN));
            mainMessage.append(Component.literal(String.join(", ", others)).withStyle(ChatFormatting.AQUA));
            mainMessage.append(Component.literal("]").withStyle(ChatFormatting.GREEN));
        }

        return mainMessage;
    }

    /**
     * Unlike collectDepsRecursive, this skips the isLoaded check, but every id after the first
     * comes from ModList. Dependencies of any type match, ignoring case. Each visited id rescans
     * the whole mod list, so the cost grows with mods times visited ids.
     */
    private static void collectDependentsRecursive(String modid, Set<String> acc) {
        if (acc.contains(modid)) return;
        acc.add(modid);

        for (IModInfo info : ModList.get().getMods()) {
            boolean depends = info.getDependencies().stream().anyMatch(dep -> dep.getModId().equalsIgnoreCase(modid));
            if (depends) {
                collectDependentsRecursive(info.getModId(), acc);
            }
        }
    }

    /**
     * Static event subscriber that hands the event's dispatcher to register.
     */
    public static class CommandRegistry {
        @SubscribeEvent
        public static void registerCommandEvent(RegisterCommandsEvent event) {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            register(dispatcher);
        }
    }
}
