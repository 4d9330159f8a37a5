/*
 * Registers operator-only commands under lazy-utilities module elements that tag item stacks with
 * an element. remove hand clears the tag from the main-hand stack, add hand sets one on it, and
 * give builds a new stack of a named item with an element and hands it to a player. The nested
 * CommandRegistry listener passes the server's dispatcher to register when commands are
 * registered. Each executor parses the element name through ElementsType.parseElementsType and
 * writes or clears the tag through ElementsType, returning 1 on success and 0 on any rejected
 * input.
 */
package lannerix.lazyutilities.modules.elements.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import lannerix.lazyutilities.core.commands.CommandsProviders;
import lannerix.lazyutilities.core.utilities.logic.ItemStatement;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;

public class LZMElementsCommands {

	/**
	 * Builds one tree rooted at lazy-utilities. The requires check on the root gates every branch
	 * below it, so only sources at permission level 2 or higher can run any of these commands.
	 * Element arguments use StringArgumentType.word, so a name cannot contain spaces. The
	 * suggestions come from CommandsProviders.ELEMENTS_TYPE_SUGGESTIONS, but any word is accepted
	 * here and only checked later by the executor.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

	    // The give branch has two executes. The one under count passes the parsed count, and the
	    // one on the element node runs when count is omitted and passes 1.
	    // IntegerArgumentType.integer(1) rejects 0 and negatives while parsing, so
	    // giveItemWithElement gets a count of at least 1 on both paths.
	    dispatcher.register(
	        Commands.literal("lazy-utilities")
	        	.requires(src -> src.hasPermission(2))
	            .then(Commands.literal("module")
	                .then(Commands.literal("elements")
	                	.then(Commands.literal("remove")
	                        .then(Commands.literal("hand")
	                        	.executes(ctx ->
		                            removeHandItemElement(ctx.getSource())
		                        )
	                        )
	                	)
	                	.then(Commands.literal("add")
	                		.then(Commands.literal("hand")
		                        .then(Commands.argument("element", StringArgumentType.word())
		                            .suggests(CommandsProviders.ELEMENTS_TYPE_SUGGESTIONS)
		                            .executes(ctx ->
		                                addElementToHand(
		                                    ctx.getSource(),
		                                    StringArgumentType.getString(ctx, "element")
		                                )
		                            )
		                        )
	                		)
		                )
	                    .then(Commands.literal("give")
	                        .then(Commands.argument("player", EntityArgument.player())
	                            .then(Commands.argument("item", ResourceLocationArgument.id())
	                                .then(Commands.argument("element", StringArgumentType.word())
	                                    .suggests(CommandsProviders.ELEMENTS_TYPE_SUGGESTIONS)
	                                    .then(Commands.argument("count", IntegerArgumentType.integer(1))
	                                    .executes(ctx ->
                                                giveItemWithElement(
                                                        ctx.getSource(),
                                                        EntityArgument.getPlayer(ctx, "player"),
                                                        ResourceLocationArgument.getId(ctx, "item"),
                                                        StringArgumentType.getString(ctx, "element"),
                                                        IntegerArgumentType.getInteger(ctx, "count")
                                                    )
                                                )
                                            )
	                                    .executes(ctx ->
	                                        giveItemWithElement(
	                                            ctx.getSource(),
	                                            EntityArgument.getPlayer(ctx, "player"),
	                                            ResourceLocationArgument.getId(ctx, "item"),
	                                            StringArgumentType.getString(ctx, "element"),
	                                            1
	                                        )
	                                    )
	                                )
	                            )
	                        )
	                        
	                    )
	                )
	            )
	    );
	}
	
	/**
	 * Connects RegisterCommandsEvent to register. If this listener is not subscribed to the bus
	 * that fires the event, the command tree is never added to the dispatcher.
	 */
	public static class CommandRegistry {

	    @SubscribeEvent
	    public static void registerCommandEvent(RegisterCommandsEvent event) {
	        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
	        LZMElementsCommands.register(dispatcher);
	    }
	}
	
	/**
	 * Clears the element tag from the executing player's main-hand stack, changing that stack in
	 * place. A source with no player, such as the console, returns 0, and so does an empty hand;
	 * neither case sends a feedback message.
	 */
	private static int removeHandItemElement(CommandSourceStack source) {
	    ServerPlayer player = source.getPlayer();
	    if (player == null) return 0;

	    ItemStack stack = player.getMainHandItem();
	    if (stack.isEmpty()) return 0;

	    ElementsType.removeElementalValue(stack);

	    // Passing true also broadcasts the success message to other operators, not just the
	    // command source.
	    source.sendSuccess(() ->
	        Component.literal("Element removed from the item in hand")
	            .withStyle(ChatFormatting.YELLOW),
	        true
	    );

	    return 1;
	}
	
	/**
	 * Runs the same player and hand checks as removeHandItemElement, then validates the element
	 * name. An unknown name sends a failure message and returns 0 without touching the stack. The
	 * success text prints elementType.name(), the enum constant's name, not the word the user
	 * typed.
	 */
	private static int addElementToHand(
		    CommandSourceStack source,
		    String elementId
		) {

		    ServerPlayer player = source.getPlayer();
		    if (player == null) return 0;

		    ItemStack stack = player.getMainHandItem();
		    if (stack.isEmpty()) return 0;

		    ElementsType elementType =
		        ElementsType.parseElementsType(elementId);

		    if (elementType == null) {
		        source.sendFailure(Component.literal("Invalid element: " + elementId));
		        return 0;
		    }

		    ElementsType.setElementalValue(stack, elementType);

		    source.sendSuccess(() ->
		        Component.literal("element " + elementType.name() + " applied to item")
		            .withStyle(ChatFormatting.GREEN),
		        true
		    );

		    return 1;
		}
	
	/**
	 * Validates in a fixed order: registry lookup, then the weapon check, then the element parse.
	 * Each failure reports and returns 0 before any stack is created. BuiltInRegistries.ITEM.get
	 * returns air rather than null for an unknown id, which is why the check compares with
	 * Items.AIR. An explicit minecraft:air is rejected the same way.
	 */
	private static int giveItemWithElement(
	        CommandSourceStack source,
	        ServerPlayer target,
	        ResourceLocation itemId,
	        String elementId,
	        int count
	) {

	    Item item = BuiltInRegistries.ITEM.get(itemId);
	    if (item == Items.AIR) {
	        source.sendFailure(Component.literal("Item not found: " + itemId));
	        return 0;
	    }
	    
	    // Only items whose default instance carries an attack damage attribute accept an element.
	    // The check uses a fresh default stack, not the stack built below, so it depends on the
	    // item type alone.
	    if(!ItemStatement.hasAnyAttackDamageAttribute(item.getDefaultInstance())) {
	    	source.sendFailure(Component.literal("the Item does not support the elemental system: " + itemId));
	    	return 0;
	    }

	    ElementsType elementType =
	            ElementsType.parseElementsType(elementId);

	    if (elementType == null) {
	        source.sendFailure(Component.literal("Invalid element: " + elementId));
	        return 0;
	    }

	    ItemStack stack = new ItemStack(item, count);

	    ElementsType.setElementalValue(stack, elementType);
	    // Read before the inventory takes the stack, which leaves it empty.
	    Component itemName = stack.getHoverName();

	    // Inventory.add returns false when the whole stack did not fit. Whatever remains in stack
	    // is then dropped as an item entity by the target instead of being discarded.
	    if (!target.getInventory().add(stack)) {
	        target.drop(stack, false);
	    }

	    // Reports the requested count. This can differ from what landed in the inventory when part
	    // of the stack was dropped instead.
	    source.sendSuccess(() ->
	            Component.literal("Given ")
	                    .append(Component.literal(String.valueOf(count)))
	                    .append("x ")
	                    .append(itemName)
	                    .append(" with element ")
	                    .append(elementType.name())
	                    .withStyle(ChatFormatting.AQUA),
	            true
	    );

	    return 1;
	}

}
