/*
 * Adds one hint line to item tooltips for weapons with codex data, telling the player which key
 * extends the item details and which sections exist. upperInterfaceTooltipEvent runs at lowest
 * priority, so the line goes after lines added by handlers at higher priorities, and hands the
 * work to upperInterfaceTooltipPayload through ExecutionStatement.runConditionallyConfig. The
 * payload reads the item's IWeaponCodex, IWeaponCodexEF and IWeaponCodexBC interfaces, with
 * getSafeEpicFightCapability deciding whether the Epic Fight part counts. It then builds the line
 * from the shared static components.
 */
package lannerix.lazyutilities.core.forgeevents.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;
import lannerix.lazyutilities.core.interfaces.client.codex.IWeaponCodex;
import lannerix.lazyutilities.core.interfaces.client.codex.IWeaponCodexBC;
import lannerix.lazyutilities.core.interfaces.client.codex.IWeaponCodexEF;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public class RenderWeaponCodexTooltipEvent {
    /**
     * Read once, when the class initializes, and passed as the argument to the three hint
     * components that name the key.
     */
    private final static Component keyTooltip = LazyUtilitiesKeyBinding.extendItemDetails.getTranslatedKeyMessage();
    private final static Component itemWeaponCodex = Component.translatable("lazy_utilities.key.tooltip_codex", keyTooltip).withStyle(ChatFormatting.DARK_GRAY);


    /**
     * Hint lines used on their own when the item has no IWeaponCodex data.
     */
    private final static Component itemWeaponCodexEF = Component.translatable("lazy_utilities.key.tooltip_codex_ef",keyTooltip).withStyle(ChatFormatting.DARK_GRAY);
    private final static Component itemWeaponCodexBC = Component.translatable("lazy_utilities.key.tooltip_codex_bc",keyTooltip).withStyle(ChatFormatting.DARK_GRAY);

    /**
     * Suffixes that close a codex line when an Epic Fight or BC section follows the lore, passive
     * and skill entries.
     */
    private final static Component itemWeaponCodexEF_CodexFinal = Component.translatable("lazy_utilities.key.tooltip_codex_ef.codex_final").withStyle(ChatFormatting.DARK_GRAY);

    private final static Component itemWeaponCodexBC_CodexFinal = Component.translatable("lazy_utilities.key.tooltip_codex_bc.codex_final").withStyle(ChatFormatting.DARK_GRAY);



    /**
     * Each section has a plain and a final variant; the final one replaces only the last section,
     * and only when no Epic Fight or BC suffix follows.
     */
    private final static Component itemWeaponCodex_Lore = Component.translatable("lazy_utilities.key.tooltip_codex.lore").withStyle(ChatFormatting.DARK_GRAY);

    private final static Component itemWeaponCodex_LoreFinal = Component.translatable("lazy_utilities.key.tooltip_codex.lore_final").withStyle(ChatFormatting.DARK_GRAY);

    private final static Component itemWeaponCodex_Passive = Component.translatable("lazy_utilities.key.tooltip_codex.passives").withStyle(ChatFormatting.DARK_GRAY);

    private final static Component itemWeaponCodex_PassiveFinal = Component.translatable("lazy_utilities.key.tooltip_codex.passives_final").withStyle(ChatFormatting.DARK_GRAY);

    private final static Component itemWeaponCodex_Skill = Component.translatable("lazy_utilities.key.tooltip_codex.skills").withStyle(ChatFormatting.DARK_GRAY);

    private final static Component itemWeaponCodex_SkillFinal = Component.translatable("lazy_utilities.key.tooltip_codex.skills_final").withStyle(ChatFormatting.DARK_GRAY);
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void upperInterfaceTooltipEvent(ItemTooltipEvent event) {
        ExecutionStatement.runConditionallyConfig(()->upperInterfaceTooltipPayload(event));
    }
    private static void upperInterfaceTooltipPayload(ItemTooltipEvent event) {
        // Tooltips built without a player get no codex line.
        if(event == null) return;
        if(event.getEntity() == null) return;
        ItemStack stack = event.getItemStack();

        // Both flags start false, so an item implementing only one of the two interfaces is never
        // skipped here.
        boolean isUnImplemented = false;
        boolean isUnImplementedEF = false;
        if(stack.getItem() instanceof IWeaponCodex commonCodex) {isUnImplemented = commonCodex.isUnImplemented();}
        if(stack.getItem() instanceof IWeaponCodexEF efCodex) {isUnImplementedEF = efCodex.isUnImplementedInnateSkill();}
        if(isUnImplemented && isUnImplementedEF) return;

        //DECLARE BOOLEANS
        boolean hasCodex = (stack.getItem() instanceof IWeaponCodex);
        // hasEF needs both the interface and an Epic Fight item capability, so without that mod
        // only the common codex and BC parts can show.
        boolean existCap = getSafeEpicFightCapability(event);
        boolean hasEF = (stack.getItem() instanceof IWeaponCodexEF && existCap);
        boolean hasBC = (stack.getItem() instanceof IWeaponCodexBC);
        if(!(hasBC || hasEF || hasCodex)) return;

        boolean hasLore = false;
        boolean hasSkills = false;
        boolean hasPassive = false;

        if(hasCodex && stack.getItem() instanceof IWeaponCodex codex){
            hasLore = codex.existWeaponLore();
            hasSkills = codex.existSkills();
            hasPassive = codex.existPassives();
        }

        List<Component> tooltips = event.getToolTip();
        MutableComponent finalTooltip = Component.literal("").withStyle(ChatFormatting.DARK_GRAY);

        // With codex data the line starts with the header; otherwise it is the lone Epic Fight
        // hint, or the BC hint, which is reached only with hasBC because the check above returned
        // when all three were false.
        if(hasCodex){
            finalTooltip.append(itemWeaponCodex);


            // The order added here is the order shown.
            List<Component> codexElements = new ArrayList<>();
            if(hasLore) codexElements.add(itemWeaponCodex_Lore);
            if(hasPassive) codexElements.add(itemWeaponCodex_Passive);
            if(hasSkills) codexElements.add(itemWeaponCodex_Skill);

            // An Epic Fight or BC suffix closes the line instead of the last section. Example:
            // lore and skills with hasEF give header, lore, skills, EF final; the same item
            // without EF or BC gives header, lore, skills final.
            boolean willAppendEFOrBC = hasEF || hasBC;

            if(!codexElements.isEmpty()) {
                for(int i = 0; i < codexElements.size(); i++) {
                    boolean isLastCodexElement = (i == codexElements.size() - 1);

                    if(!isLastCodexElement) {
                        finalTooltip.append(codexElements.get(i));
                    } else if(!willAppendEFOrBC) {
                        // Reference comparison works because the list holds the static instances
                        // themselves.
                        if(codexElements.get(i) == itemWeaponCodex_Lore) {
                            finalTooltip.append(itemWeaponCodex_LoreFinal);
                        } else if(codexElements.get(i) == itemWeaponCodex_Passive) {
                            finalTooltip.append(itemWeaponCodex_PassiveFinal);
                        } else if(codexElements.get(i) == itemWeaponCodex_Skill) {
                            finalTooltip.append(itemWeaponCodex_SkillFinal);
                        }
                    } else {
                        finalTooltip.append(codexElements.get(i));
                    }
                }
            }

            // Epic Fight wins when both apply. If the codex has no sections and neither applies,
            // the line is only the header.
            if(hasEF){
                finalTooltip.append(itemWeaponCodexEF_CodexFinal);
            } else if(hasBC){
                finalTooltip.append(itemWeaponCodexBC_CodexFinal);
            }
        } else if(hasEF){finalTooltip = Component.literal("").withStyle(ChatFormatting.DARK_GRAY).append(itemWeaponCodexEF);
        } else {finalTooltip = Component.literal("").withStyle(ChatFormatting.DARK_GRAY).append(itemWeaponCodexBC);}

        // A blank line separates the codex line from the lines already in the tooltip.
        tooltips.add(Component.literal(""));
        tooltips.add(finalTooltip);
    }

    /**
     * Checks the loading mod list first, so EpicFightCapabilities is only called when Epic Fight
     * is present; returns true only when the stack has its item capability.
     */
    public static boolean getSafeEpicFightCapability(ItemTooltipEvent event) {
        if(FMLLoader.getLoadingModList().getModFileById("epicfight") != null) {
            return EpicFightCapabilities.getItemStackCapability(event.getItemStack()) != null;
        } else {
            return false;
        }
    }
}
