// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/** The game's items used by this project and its host. */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item KNOWLEDGE_BOOK = register("knowledge_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SHIELD = register("shield", new Item(new Item.Properties().durability(336)));
    /**
     * A plain Item here, while Minecraft makes swords SwordItem and the shield ShieldItem, so
     * instanceof checks differ.
     */
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().durability(250).attributes(sword(5.0))));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().durability(1561).attributes(sword(6.0))));

    /** A sword's modifiers: its damage above the player's base, and the sword attack speed. */
    private static ItemAttributeModifiers sword(double damage) {
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, -2.4, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    private static Item register(String name, Item item) {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
