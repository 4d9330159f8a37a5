/*
 * Declares one creative-mode tab through a deferred register for the lazy_utilities namespace,
 * with a translation-key title and a knowledge-book icon. It also declares a resource key that
 * names the same tab. Nothing is registered until REGISTRY is attached to the mod event bus, which
 * LazyUtilitiesMod does in its constructor.
 */
package lannerix.lazyutilities.core;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredRegister;

public class LazyUtilitiesCCT {

    public static final DeferredRegister<CreativeModeTab> REGISTRY =
            DeferredRegister.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, "lazy_utilities");


    /**
     * The builder lambda runs only during registration, and the empty displayItems callback adds
     * no items from here.
     */
    public static final Supplier<CreativeModeTab> LAZY_UTILITIES = REGISTRY.register("lazy_utilities",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("item_group.minecraft.lazy_utilities"))
                    .icon(() -> new ItemStack(Items.KNOWLEDGE_BOOK))
                    .displayItems((parameters, output) -> {})
                    .build());

    /**
     * Must match REGISTRY's namespace and the name passed to register, or the key names no tab.
     */
    public static final ResourceKey<CreativeModeTab> TAB_KEY = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath("lazy_utilities", "lazy_utilities")
    );

}
