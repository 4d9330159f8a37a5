/*
 * Defines one data component type that holds an ElementsType value and registers it under the
 * "elements" namespace when the data component registry is filled. The codec makes the value save
 * with its holder, and the stream codec sends it to clients. The static handler runs only if this
 * class is subscribed to the bus that fires RegisterEvent.
 */
package lannerix.lazyutilities.modules.elements.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.jetbrains.annotations.ApiStatus;

import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;

@ApiStatus.Internal
public class ElementsDataComponents {

    /**
     * Built once at class load; the same instance must be the one handed to the registry below,
     * since lookups compare by identity.
     */
    public static final DataComponentType<ElementsType> ELEMENTAL_TYPE =
            DataComponentType.<ElementsType>builder()
                             .persistent(ElementsType.CODEC)
                             .networkSynchronized(ElementsType.STREAM_CODEC)
                             .build();

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // RegisterEvent fires once per registry, and this keyed overload runs the lambda only for
        // the data component registry, so the other firings are skipped.
        event.register(Registries.DATA_COMPONENT_TYPE, helper -> {
            helper.register(ResourceLocation.fromNamespaceAndPath("elements", "elemental_type"), ELEMENTAL_TYPE);
        });
    }

}
