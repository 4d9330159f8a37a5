// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/** The game's item data components used by this project. */
public class DataComponents {
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");

    private static <T> DataComponentType<T> register(String name) {
        // No codec or stream codec is set here, unlike the game, which gives both.
        DataComponentType<T> type = DataComponentType.<T>builder().build();
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
}
