/*
 * Appends an elemental section to the tooltip of weapon-like items. The listener runs the payload
 * through ExecutionStatement.runConditionallyConfig. The payload skips armor, items without an
 * attack damage attribute, and clients with attributes disabled. It then asks
 * ElementalDamageHandler for the stack's element component and picks rows by that component's
 * plain text. Named elements get a name row plus buff and debuff rows built from the prebuilt
 * styled components. Any other text falls to a single physical row, shown only if the client
 * config allows it.
 */
package lannerix.lazyutilities.modules.elements.forgeevents.client;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import lannerix.lazyutilities.core.config.ElementsModuleConfigClient;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.ItemStatement;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageHandler;

public class ElementalAttributesTooltip {
	
	//elements
	private static final String itemAttributePath = "tooltip.lzm_elements.attribute.space";
	/**
	 * These are translation keys for the row labels. Each row is a white label with a colored
	 * element component appended to it.
	 */
	private static final String itemElementalType = "tooltip.lzm_elements.attribute.type";
	private static final String itemElementalTypeSpace = "tooltip.lzm_elements.attribute.type.space";
	private static final String itemElementalTypeBuff = "tooltip.lzm_elements.attribute.type.buff";
	private static final String itemElementalTypeDebuff = "tooltip.lzm_elements.attribute.type.debuff";
	/**
	 * A one-space literal added as a blank separator row above the section.
	 */
	private static final Component itemElementalNullBlock = Component.literal(" ");
	/**
	 * These components are built once and only ever appended as children of freshly created label
	 * components, so they are never modified. Each element's name, buff and debuff components
	 * share one color literal. A new element therefore needs three components with the same color.
	 */
	private static final Component itemElementalPhysical = 
			Component.translatable("tooltip.lzm_elements.attribute.type.physical").withStyle(
					Style.EMPTY.withColor(0xFFAAAAAA));
	private static final Component itemElementalPyro = 
			Component.translatable("tooltip.lzm_elements.attribute.type.pyro").withStyle(
					Style.EMPTY.withColor(0xFFD46A6A));
	private static final Component itemElementalPyroBuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.pyro.desc_buff").withStyle(
					Style.EMPTY.withColor(0xFFD46A6A));
	private static final Component itemElementalPyroDebuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.pyro.desc_debuff").withStyle(
					Style.EMPTY.withColor(0xFFD46A6A));
	private static final Component itemElementalHydro = 
			Component.translatable("tooltip.lzm_elements.attribute.type.hydro").withStyle(
					Style.EMPTY.withColor(0xFF7F9BD5));
	private static final Component itemElementalHydroBuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.hydro.desc_buff").withStyle(
					Style.EMPTY.withColor(0xFF7F9BD5));
	private static final Component itemElementalHydroDebuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.hydro.desc_debuff").withStyle(
					Style.EMPTY.withColor(0xFF7F9BD5));
	private static final Component itemElementalCryo = 
			Component.translatable("tooltip.lzm_elements.attribute.type.cryo").withStyle(
					Style.EMPTY.withColor(0xFF7FD5D5));
	private static final Component itemElementalCryoBuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.cryo.desc_buff").withStyle(
					Style.EMPTY.withColor(0xFF7FD5D5));
	private static final Component itemElementalCryoDebuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.cryo.desc_debuff").withStyle(
					Style.EMPTY.withColor(0xFF7FD5D5));
	private static final Component itemElementalElectro = 
			Component.translatable("tooltip.lzm_elements.attribute.type.electro").withStyle(
					Style.EMPTY.withColor(0xFFA07FBE));
	private static final Component itemElementalElectroBuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.electro.desc_buff").withStyle(
					Style.EMPTY.withColor(0xFFA07FBE));
	private static final Component itemElementalElectroDebuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.electro.desc_debuff").withStyle(
					Style.EMPTY.withColor(0xFFA07FBE));
	private static final Component itemElementalGeo = 
			Component.translatable("tooltip.lzm_elements.attribute.type.geo").withStyle(
					Style.EMPTY.withColor(0xFFD6B974));
	private static final Component itemElementalGeoBuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.geo.desc_buff").withStyle(
					Style.EMPTY.withColor(0xFFD6B974));
	private static final Component itemElementalGeoDebuff = 
			Component.translatable("tooltip.lzm_elements.attribute.type.geo.desc_debuff").withStyle(
					Style.EMPTY.withColor(0xFFD6B974));

	@SubscribeEvent
	public static void InjectElementToAttribute(ItemTooltipEvent event) {
		ExecutionStatement.runConditionallyConfig(() -> InjectElementToAttributePayload(event));
	}
	
    public static void InjectElementToAttributePayload(ItemTooltipEvent event) {
    	
        ItemStack stack = event.getItemStack();

        if (!ElementsModuleConfigClient.isAllowAttributes()) {return;}
        // Armor is excluded even if it carries an attack damage attribute. Any other item needs
        // such an attribute to get the section.
        if (stack.getItem() instanceof ArmorItem) {return;}
        if (!ItemStatement.hasAnyAttackDamageAttribute(stack)) {return;}
        
		Component itemAttributeSpace = 
        		Component.translatable(itemAttributePath).withStyle(ChatFormatting.GRAY);
		// This component drives two things: it is shown in the type row, and its plain text
		// selects which switch case runs.
		Component itemElemental = ElementalDamageHandler.getElementalTooltip(stack);
		
		// getString returns the component's plain text, so this compares against the exact word
		// Physical. When the physical impact setting is off, a physical item gets no section at
		// all, because this returns before any row is added.
		if(itemElemental.getString().equals("Physical") && !ElementsModuleConfigClient.isAllowPhysicalImpactAttribute()) {
		    return;
		}

        // Rows are added in this order: blank separator, section header, the type row with the
        // element component, then the extra rows for the matching case.
        event.getToolTip().add(itemElementalNullBlock);
		event.getToolTip().add(itemAttributeSpace);
		
		event.getToolTip().add(
				Component.translatable(
						itemElementalType)
						.withStyle(ChatFormatting.WHITE)
				.append(itemElemental)
				);
		
		// Cases match exact capitalised words. Text that matches none of them, including Physical,
		// reaches default.
		switch(itemElemental.getString()) {
		
			// Each element case adds three rows in the same shape: name, buff description, debuff
			// description, each behind a white label.
			case "Pyro":
				
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeSpace)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalPyro)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeBuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalPyroBuff)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeDebuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalPyroDebuff)
						);
				break;
				
			case "Hydro":
				
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeSpace)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalHydro)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeBuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalHydroBuff)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeDebuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalHydroDebuff)
						);
				break;
				
			case "Electro":
				
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeSpace)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalElectro)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeBuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalElectroBuff)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeDebuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalElectroDebuff)
						);
				break;
				
			case "Cryo":

				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeSpace)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalCryo)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeBuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalCryoBuff)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeDebuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalCryoDebuff)
						);
				break;
				
			case "Geo":
				
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeSpace)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalGeo)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeBuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalGeoBuff)
						);
				event.getToolTip().add(
						Component.translatable(
								itemElementalTypeDebuff)
								.withStyle(ChatFormatting.WHITE)
						.append(itemElementalGeoDebuff)
						);
				break;
				
			default:
				// A physical item reaches this point only if the earlier impact check let it
				// through. This second setting controls only the extra name row, since the header
				// and type rows have already been added.
				if(ElementsModuleConfigClient.isAllowPhysicalAttribute()) {

					event.getToolTip().add(
							Component.translatable(
									itemElementalTypeSpace)
									.withStyle(ChatFormatting.WHITE)
							.append(itemElementalPhysical)
							);
				}
				break;
		}
		
	}
}
