/*
 * Adds server-side Brigadier commands under /lazy-utilities module epicfight that report Epic
 * Fight registry contents in chat. One lists every weapon category and one lists every registered
 * skill key. The third lists the skills of a given category whose registry namespace matches a mod
 * id. That third path first checks the mod id against the loaded mod list and the Legacy Runner
 * addon list, then turns the category word into a SkillCategories value through
 * parseSkillCategory. CommandRegistry attaches the tree when RegisterCommandsEvent fires.
 */
package lannerix.lazyutilities.modules.epicfight.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import lannerix.lazyutilities.core.commands.CommandsProviders;
import lannerix.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerBase;

import yesman.epicfight.registry.EpicFightRegistries;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

public class LZMEpicFightCommands {

    /**
     * Builds the tree in one call; for example "/lazy-utilities module epicfight getSkills For
     * epicfight As dodge" reaches getSkillsFor with modId "epicfight" and skillType "dodge". Both
     * arguments use word(), so each must be a single unquoted token, and the CommandsProviders
     * suggestions do not restrict what may be typed.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("lazy-utilities")
                .then(Commands.literal("module")
                        .then(Commands.literal("epicfight")
                                .then(Commands.literal("getWeaponCategoryList")
                                        .executes(ctx -> getWeaponCategoryList(ctx.getSource())))
                                .then(Commands.literal("getSkills")
                                        .then(Commands.literal("For-All-As-All")
                                                .executes(ctx -> getAllSkills(ctx.getSource())))
                                        .then(Commands.literal("For")
                                                .then(Commands.argument("modId", StringArgumentType.word())
                                                        .suggests(CommandsProviders.MOD_ID_TYPE_EPICFIGHT_SUGGESTIONS)
                                                        .then(Commands.literal("As")
                                                                .then(Commands.argument("skillType", StringArgumentType.word())
                                                                        .suggests(CommandsProviders.SKILL_ALL_TYPE_SUGGESTIONS)
                                                                        .executes(ctx -> getSkillsFor(
                                                                                ctx.getSource(),
                                                                                StringArgumentType.getString(ctx, "modId"),
                                                                                StringArgumentType.getString(ctx, "skillType")))
                                                                )))
                                        )))));
    }

    /**
     * Joins each category's toString with commas and lowercases the whole joined string at once;
     * the true flag lets the reply also be logged to other operators.
     */
    private static int getWeaponCategoryList(CommandSourceStack source) {
        String categories = WeaponCategory.ENUM_MANAGER.universalValues().stream()
                .map(Object::toString)
                .collect(Collectors.joining(", "))
                .toLowerCase(Locale.ROOT);

        source.sendSuccess(
                () -> Component.literal("List of all WeaponCategories in your Instance: " + categories)
                        .withStyle(ChatFormatting.YELLOW),
                true
        );

        return Command.SINGLE_SUCCESS;
    }

    private static int getAllSkills(CommandSourceStack source) {
        // Registry keys are resource locations, so each entry reads as namespace:path.
        String skills = EpicFightRegistries.SKILL.keySet().stream()
                .map(Object::toString)
                .collect(Collectors.joining(", "))
                .toLowerCase(Locale.ROOT);

        source.sendSuccess(
                () -> Component.literal("List of all Skills in your Instance: " + skills)
                        .withStyle(ChatFormatting.YELLOW),
                true
        );

        return Command.SINGLE_SUCCESS;
    }

    private static int getSkillsFor(CommandSourceStack source, String modId, String skillType) {
        // Only the entries are trimmed, not modId, so a listed " foo " matches an input of foo;
        // the comparison stays case-sensitive.
        List<String> addonList = LegacyRunnerBase.Addons_Loader_Raw;
        List<String> cleanedAddonList = addonList.stream()
                .map(String::trim)
                .toList();
        // A mod id that is not loaded is still accepted when it appears in the trimmed addon list;
        // an empty list fails with the shorter message before any lookup.
        if (!ModList.get().isLoaded(modId)) {
            if (cleanedAddonList.isEmpty()) {
                source.sendFailure(Component.literal("The mod ID provided does not exist in your instance.")
                        .withStyle(ChatFormatting.YELLOW));
                return 0;
            }
            if (!cleanedAddonList.contains(modId)) {
                source.sendFailure(Component.literal("The mod ID provided does not exist on your instance and does not exist in Legacy Runner.")
                        .withStyle(ChatFormatting.YELLOW));
                return 0;
            }
        }

        // Category parsing comes after the mod check, so an unknown mod is reported even if the
        // category word is also invalid.
        SkillCategories parseType = parseSkillCategory(skillType);
        if (parseType == null) {
            source.sendFailure(Component.literal("Invalid skill category: " + skillType)
                    .withStyle(ChatFormatting.RED));
            return 0;
        }
        // Keeps skills whose category equals the parsed one and whose registry namespace equals
        // modId exactly, so a dodge-category epicfight:roll is listed only for the pair epicfight
        // and dodge.
        List<Skill> skills = EpicFightRegistries.SKILL.holders()
                .filter(skill -> skill.value().getCategory() == parseType)
                .filter(skill -> skill.key().location().getNamespace().equals(modId))
                .map(Holder::value)
                .toList();
        // An empty match is still a success, replying with a notice and returning 1 rather than 0.
        if (skills.isEmpty()) {
            source.sendSuccess(
                    () -> Component.literal("No skills found for mod '" + modId + "' and category '" + parseType.name().toLowerCase() + "'")
                            .withStyle(ChatFormatting.YELLOW),
                    false
            );
            return Command.SINGLE_SUCCESS;
        }

        // The header uses the enum name, so a request As mobility prints [mover], not the word
        // typed.
        MutableComponent msg = Component.literal("Skills from '" + modId + "' [" + parseType.name().toLowerCase() + "]:")
                .withStyle(ChatFormatting.GOLD);

        // Each entry starts on a new line with " - ", so the skills are listed one per line
        // under the header.
        skills.forEach(skill -> msg.append(
                Component.literal("\n - " + skill.getRegistryName())
                        .withStyle(ChatFormatting.YELLOW)
        ));
        source.sendSuccess(() -> msg, false);
        // Returns the number of listed skills, for example 3 when three match, instead of 1.
        return skills.size();
    }

    /**
     * Matches case-insensitively, so DODGE and dodge both give DODGE; mobility maps to MOVER,
     * while mover itself and any other word return null.
     */
    @Nullable
    public static SkillCategories parseSkillCategory(String skillType) {
        return switch (skillType.toLowerCase()) {
            case "dodge" -> SkillCategories.DODGE;
            case "guard" -> SkillCategories.GUARD;
            case "identity" -> SkillCategories.IDENTITY;
            case "passive" -> SkillCategories.PASSIVE;
            case "weapon_passive" -> SkillCategories.WEAPON_PASSIVE;
            case "weapon_innate" -> SkillCategories.WEAPON_INNATE;
            case "mobility" -> SkillCategories.MOVER;
            default -> null;
        };
    }

    /**
     * Unlike the client registry, this registers the tree unconditionally every time the event
     * fires.
     */
    public static class CommandRegistry {
        @SubscribeEvent
        public static void registerCommandEvent(RegisterCommandsEvent event) {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            LZMEpicFightCommands.register(dispatcher);
        }
    }

}
