/*
 * Appends a dark-gray hint line to the tooltip of each implemented codex armor item, naming the
 * key that opens the codex and saying whether passives and skills exist. The parts are built once
 * as static translatable constants. The handler runs at LOWEST priority, so it adds its line after
 * other listeners, and it goes through ExecutionStatement.runConditionallyConfig.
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
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;
import lannerix.lazyutilities.core.interfaces.client.codex.IArmorCodex;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;

public class RenderArmorCodexTooltipEvent {
    private static final Component keyTooltip = LazyUtilitiesKeyBinding.extendItemDetails.getTranslatedKeyMessage();
    private static final Component itemArmorCodex = Component.translatable("lazy_utilities.key.armortip_codex", keyTooltip).withStyle(ChatFormatting.DARK_GRAY);
    private static final Component itemArmorCodex_Passive = Component.translatable("lazy_utilities.key.armortip_codex.passives").withStyle(ChatFormatting.DARK_GRAY);
    private static final Component itemArmorCodex_PassiveFinal = Component.translatable("lazy_utilities.key.armortip_codex.passives_final").withStyle(ChatFormatting.DARK_GRAY);
    private static final Component itemArmorCodex_Skill = Component.translatable("lazy_utilities.key.armortip_codex.skills").withStyle(ChatFormatting.DARK_GRAY);
    private static final Component itemArmorCodex_SkillFinal = Component.translatable("lazy_utilities.key.armortip_codex.skills_final").withStyle(ChatFormatting.DARK_GRAY);

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void upperInterfaceArmortipEvent(ItemTooltipEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> upperInterfaceArmortipPayload(event));
    }
    private static void upperInterfaceArmortipPayload(ItemTooltipEvent event) {
        if (event == null) return;

        // Tooltips built without an entity get no hint.
        if (event.getEntity() == null) return;
        ItemStack stack = event.getItemStack();
        if (stack.getItem() instanceof IArmorCodex) {
            if (((IArmorCodex) stack.getItem()).isUnImplemented()) return;

            boolean hasSkills = ((IArmorCodex) stack.getItem()).existSkills();
            boolean hasPassive = ((IArmorCodex) stack.getItem()).existPassives();

            List<Component> tooltips = event.getToolTip();
            // An empty DARK_GRAY root holds every part as appended siblings, and its colour is
            // what WeaponAttributesTab's line filter checks.
            MutableComponent finalTooltip = Component.literal("").withStyle(ChatFormatting.DARK_GRAY);
            finalTooltip.append(itemArmorCodex);

            List<Component> codexElements = new ArrayList<>();
            if (hasPassive) codexElements.add(itemArmorCodex_Passive);
            if (hasSkills) codexElements.add(itemArmorCodex_Skill);

            // Passives come before skills; each element but the last is appended in its normal
            // form, and the last in its _final form. Both present gives hint + passives +
            // skills_final; only skills gives hint + skills_final; neither leaves the hint alone.
            if (!codexElements.isEmpty()) {
                for (int i = 0; i < codexElements.size(); i++) {
                    boolean isLastCodexElement = i == codexElements.size() - 1;
                    if (!isLastCodexElement) finalTooltip.append(codexElements.get(i));
                    else {
                        // Identity comparison works because the list holds these same static
                        // instances.
                        if (codexElements.get(i) == itemArmorCodex_Passive) finalTooltip.append(itemArmorCodex_PassiveFinal);
                        else if (codexElements.get(i) == itemArmorCodex_Skill) finalTooltip.append(itemArmorCodex_SkillFinal);
                    }
                }
            }
            // A blank line separates the hint from the tooltip lines above it.
            tooltips.add(Component.literal(""));
            tooltips.add(finalTooltip);
        }
    }
}
