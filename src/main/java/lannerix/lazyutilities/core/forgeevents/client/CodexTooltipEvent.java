/*
 * Appends a hint line to the tooltips of implemented codex items, telling the player which key
 * shows more and what kinds of detail exist. The line is a translated template filled with the key
 * name and a segment for the item's kind (armor, curios, item or weapon). It is followed by one
 * segment per detail the codex reports, with the last one swapped for its final form. Weapons with
 * no description, passives or skills show an innate or ultimate skill segment instead, gated on
 * the Epic Fight capability when the innate skill is unimplemented. The handler runs at lowest
 * priority, adding a blank line and then the hint.
 */
package lannerix.lazyutilities.core.forgeevents.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;
import lannerix.lazyutilities.core.interfaces.client.codex.IArmorCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.ICodex;
import lannerix.lazyutilities.core.interfaces.client.codex.ICuriosCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IInnateSkillCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IRenderableItemCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IUltimateSkillCodex;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class CodexTooltipEvent {

    /**
     * Built once at class initialization from the extended-details binding, then filled into every
     * header by getParsedCodex.
     */
    private final static Component KeyTooltip = LazyUtilitiesKeyBinding.extendItemDetails.getTranslatedKeyMessage();
    private final static Component ArmorSegment = Component.translatable("lazy_utilities.core.tooltip.armor");
    private final static Component WeaponSegment = Component.translatable("lazy_utilities.core.tooltip.weapon");
    private final static Component CuriosSegment = Component.translatable("lazy_utilities.core.tooltip.curios");
    private final static Component ItemSegment = Component.translatable("lazy_utilities.core.tooltip.item");
    private final static Component DescriptionSegment = Component.translatable("lazy_utilities.core.tooltip.description");
    private final static Component PassiveSegment = Component.translatable("lazy_utilities.core.tooltip.passives");
    private final static Component SkillSegment = Component.translatable("lazy_utilities.core.tooltip.skills");
    private final static Component InnateSkillSegment = Component.translatable("lazy_utilities.core.tooltip.innate_skill");
    private final static Component UltimateSkillSegment = Component.translatable("lazy_utilities.core.tooltip.ultimate_skill");
    /**
     * The final variants replace the last listed segment; buildCodexTooltip picks them by identity
     * comparison against the plain constants, so the list must hold these exact instances.
     */
    private final static Component DescriptionFinalSegment = Component.translatable("lazy_utilities.core.tooltip.description.final");
    private final static Component PassiveFinalSegment = Component.translatable("lazy_utilities.core.tooltip.passives.final");
    private final static Component SkillFinalSegment = Component.translatable("lazy_utilities.core.tooltip.skills.final");
    private final static Component InnateSkillFinalSegment = Component.translatable("lazy_utilities.core.tooltip.innate_skill.final");
    private final static Component UltimateSkillFinalSegment = Component.translatable("lazy_utilities.core.tooltip.ultimate_skill.final");


    /**
     * Builds the dark gray header: the shared tooltip template with the key name and the segment
     * for the given kind as its two arguments. The switch covers every SegmentType, so it needs no
     * default.
     */
    private static Component getParsedCodex(SegmentType segmentType) {
        return switch (segmentType) {
            case ARMOR -> Component.translatable("lazy_utilities.core.tooltip", KeyTooltip, ArmorSegment).withStyle(ChatFormatting.DARK_GRAY);
            case WEAPON -> Component.translatable("lazy_utilities.core.tooltip", KeyTooltip, WeaponSegment).withStyle(ChatFormatting.DARK_GRAY);
            case CURIOS -> Component.translatable("lazy_utilities.core.tooltip", KeyTooltip, CuriosSegment).withStyle(ChatFormatting.DARK_GRAY);
            case ITEM -> Component.translatable("lazy_utilities.core.tooltip", KeyTooltip, ItemSegment).withStyle(ChatFormatting.DARK_GRAY);
        };
    }

    private enum SegmentType {
        ARMOR, WEAPON, CURIOS, ITEM
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void upperInterfaceTooltipEvent(ItemTooltipEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> {
            if (event == null) return;
            if (event.getEntity() == null) return;

            final ItemStack stack = event.getItemStack();

            final Item item = stack.getItem();

            if (item instanceof ICodex baseCodex) {

                if (baseCodex.isUnImplemented()) return;

                // Gathers segment references in the fixed order description, passives, skills; the
                // weapon branch may add one skill segment after them.
                final List<Component> tooltips = event.getToolTip();
                final List<Component> codexElements = new ArrayList<>();
                // Starts empty and dark gray; the header and segments are appended to it in place,
                // so they inherit that style unless they set their own.
                MutableComponent finalTooltip = Component.literal("").withStyle(ChatFormatting.DARK_GRAY);

                // Counts how many of the three shared segments exist; only the weapon branch reads
                // it, to choose between the listed segments and the skill-only line.
                int implementationLevel = 0;

                // Segments shared by every codex type
                if (baseCodex.existDescription()) {
                    implementationLevel++;
                    codexElements.add(DescriptionSegment);
                }

                if (baseCodex.existPassives()) {
                    implementationLevel++;
                    codexElements.add(PassiveSegment);
                }

                if (baseCodex.existSkills()) {
                    implementationLevel++;
                    codexElements.add(SkillSegment);
                }


                // Cases are tried top to bottom, so an item implementing both the armor and curios
                // codex interfaces gets the armor header. Armor, curios and unmatched codexes fall
                // through to the lines appended after the switch; an unmatched codex gets the
                // blank line and an empty dark gray line.
                switch (baseCodex) {

                    case IArmorCodex armorCodex -> {

                        finalTooltip.append(getParsedCodex(SegmentType.ARMOR));
                        buildCodexTooltip(finalTooltip, codexElements);
                    }

                    case ICuriosCodex curiosCodex -> {

                        finalTooltip.append(getParsedCodex(SegmentType.CURIOS));
                        buildCodexTooltip(finalTooltip, codexElements);
                    }

                    case IRenderableItemCodex renderableItem -> {

                        final IRenderableItemCodex.CodexItemType codexItemType = renderableItem.getItemType();

                        switch (codexItemType) {
                            case ITEM -> {

                                finalTooltip.append(getParsedCodex(SegmentType.ITEM));

                                buildCodexTooltip(finalTooltip, codexElements);

                                // Each renderable branch appends its own two lines and returns, so
                                // the shared append after the switch does not run a second time.
                                tooltips.add(Component.literal(""));
                                tooltips.add(finalTooltip);
                                return;
                            } case WEAPON -> {

                                finalTooltip.append(getParsedCodex(SegmentType.WEAPON));
                                // With none of the three shared segments, a weapon lists only its
                                // skill, for example the header plus UltimateSkillSegment for an
                                // ultimate skill codex.
                                if (implementationLevel == 0) {
                                    buildWeaponCodexTooltip(stack, renderableItem, finalTooltip);

                                    tooltips.add(Component.literal(""));
                                    tooltips.add(finalTooltip);
                                    return;
                                }

                                // Ultimate is checked before innate, so a weapon implementing both
                                // adds only UltimateSkillFinalSegment. Because it is added last,
                                // it is the element buildCodexTooltip ends with; for example, a
                                // description plus an innate skill yields DescriptionSegment then
                                // InnateSkillFinalSegment.
                                switch (renderableItem) {
                                    case IUltimateSkillCodex ultimateSkillCodex -> codexElements.add(UltimateSkillFinalSegment);
                                    case IInnateSkillCodex innateSkillCodex -> codexElements.add(InnateSkillFinalSegment);
                                    default -> {
                                    }
                                }
                                buildCodexTooltip(finalTooltip, codexElements);

                                tooltips.add(Component.literal(""));
                                tooltips.add(finalTooltip);
                                return;
                            }
                        }
                    }

                    default -> {
                    }

                }

                tooltips.add(Component.literal(""));
                tooltips.add(finalTooltip);
            }
        });
    }

    /**
     * Appends each segment in list order, replacing the last one with its final variant. For
     * [DescriptionSegment, SkillSegment] it appends DescriptionSegment then SkillFinalSegment; a
     * one-element list appends only its final form, and an empty list appends nothing.
     */
    private static void buildCodexTooltip(MutableComponent finalTooltip, List<Component> codexElements) {

        if (!codexElements.isEmpty()) {
            for (int i = 0; i < codexElements.size(); i++) {
                boolean isLastCodexElement = i == codexElements.size() - 1;

                if (!isLastCodexElement) {
                    finalTooltip.append(codexElements.get(i));
                } else {
                    if (codexElements.get(i) == DescriptionSegment) {
                        finalTooltip.append(DescriptionFinalSegment);
                    } else if (codexElements.get(i) == PassiveSegment) {
                        finalTooltip.append(PassiveFinalSegment);
                    } else if (codexElements.get(i) == SkillSegment) {
                        finalTooltip.append(SkillFinalSegment);
                    } else if (codexElements.get(i) == InnateSkillFinalSegment) {
                        finalTooltip.append(InnateSkillFinalSegment);
                    } else if (codexElements.get(i) == UltimateSkillFinalSegment) {
                        finalTooltip.append(UltimateSkillFinalSegment);
                    }
                }
            }
        }
    }

    private static void buildWeaponCodexTooltip(ItemStack stack, IRenderableItemCodex codex, MutableComponent finalTooltip) {

        // An unimplemented innate skill is shown only when the stack carries a non-empty Epic
        // Fight item capability; otherwise the header stays alone.
        if(stack.getItem() instanceof  IInnateSkillCodex efCodex) {
            if (efCodex.isUnImplementedInnateSkill() && !getSafeEpicFightCapability(stack)) {
                return;
            }
        }

        // Uses the same ultimate-before-innate order as the tooltip handler; a weapon codex with
        // neither interface appends nothing.
        switch (codex) {
            case IUltimateSkillCodex ultimateSkillCodex -> finalTooltip.append(UltimateSkillSegment);
            case IInnateSkillCodex innateSkillCodex -> finalTooltip.append(InnateSkillSegment);
            default -> {
            }
        }
    }

    /**
     * Checks the loading mod list for the epicfight mod before touching EpicFightCapabilities and
     * returns false when it is absent; otherwise it returns true only when the stack's item
     * capability is not empty.
     */
    public static boolean getSafeEpicFightCapability(ItemStack stack) {
        if (FMLLoader.getLoadingModList().getModFileById("epicfight") != null) {
            final CapabilityItem capabilityItem = EpicFightCapabilities.getItemStackCapability(stack);
            return !capabilityItem.isEmpty();
        }
        return false;
    }
}
