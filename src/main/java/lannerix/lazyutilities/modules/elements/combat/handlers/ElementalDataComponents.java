/*
 * Defines a data component that stores an ElementsType, saved to disk through its codec and sent
 * to clients through its stream codec, and registers it under the id elements:elemental_type when
 * the registry event fires.
 */
package lannerix.lazyutilities.modules.elements.combat.handlers;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ElementalDataComponents {

    /**
     * The component is built once when the class loads, so registration can hand over the same
     * instance.
     */
    public static final DataComponentType<ElementsType> ELEMENTAL_TYPE =
            DataComponentType.<ElementsType>builder()
                    .persistent(ElementsType.CODEC)
                    .networkSynchronized(ElementsType.STREAM_CODEC)
                    .build();

    @SubscribeEvent
    public static void register(RegisterEvent event) {

        // RegisterEvent fires once for each registry, and this callback runs only for the data
        // component type registry's pass.
        event.register(
                Registries.DATA_COMPONENT_TYPE,
                helper -> helper.register(
                        ResourceLocation.fromNamespaceAndPath("elements", "elemental_type"),
                        ELEMENTAL_TYPE
                )
        );
    }
}
