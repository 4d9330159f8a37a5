// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on each mod bus once per built-in registry, while that registry is open. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    public Registry<?> getRegistry() {
        return registry;
    }

    /** Runs the consumer only when this event is for the given registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Consumer<RegisterHelper<T>> consumer) {
        if (!registry.key().equals(registryKey)) return;
        Registry<T> typed = (Registry<T>) registry;
        consumer.accept(new RegisterHelper<>() {
            @Override
            public void register(ResourceLocation location, T value) {
                typed.add(location, value);
            }
        });
    }

    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location, Supplier<T> value) {
        register(registryKey, helper -> helper.register(location, value.get()));
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(ResourceLocation location, T value);

        default void register(ResourceKey<T> key, T value) {
            register(key.location(), value);
        }
    }
}
