/*
 * Declares the resource keys that identify the mod's twelve damage types in the lzm_elements
 * namespace. There is a direct key and a tick key for each of pyro, hydro, geo, electro and cryo,
 * plus a general elements pair. The effect classes compare incoming damage types against these
 * keys to choose a modifier. registerDamageTypes adds matching DamageType entries whenever a
 * RegisterEvent reaches it.
 */
package lannerix.lazyutilities.modules.elements.combat.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ElementsDamageType {
    /**
     * Builds a key for the damage type registry under the lzm_elements namespace. It names an
     * entry but creates no DamageType.
     */
    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(
                Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath("lzm_elements", name)
        );
    }

    /**
     * These direct-hit keys are the ones ElementsDamageEffect matches.
     */
    public static final ResourceKey<DamageType> PYRO = create("pyro_damage");
    public static final ResourceKey<DamageType> HYDRO = create("hydro_damage");
    public static final ResourceKey<DamageType> GEO = create("geo_damage");
    public static final ResourceKey<DamageType> ELECTRO = create("electro_damage");
    public static final ResourceKey<DamageType> CRYO = create("cryo_damage");

    /**
     * These tick keys are matched by ElementsDamageTickEffect, which applies the same formulas as
     * for the direct keys.
     */
    public static final ResourceKey<DamageType> PYRO_TICK = create("pyro_damage_tick");
    public static final ResourceKey<DamageType> HYDRO_TICK = create("hydro_damage_tick");
    public static final ResourceKey<DamageType> GEO_TICK = create("geo_damage_tick");
    public static final ResourceKey<DamageType> ELECTRO_TICK = create("electro_damage_tick");
    public static final ResourceKey<DamageType> CRYO_TICK = create("cryo_damage_tick");

    /**
     * Neither effect class has a branch for these two keys, so damage tagged with them is returned
     * unmodified.
     */
    public static final ResourceKey<DamageType> ELEMENTS = create("elements_damage");
    public static final ResourceKey<DamageType> ELEMENTS_TICK = create("elements_damage_tick");

    /**
     * The game fills the damage type registry from data packs and fires no RegisterEvent for it:
     * the keys above resolve through data/lzm_elements/damage_type/*.json, which match these
     * entries.
     */
    @SubscribeEvent
    public static void registerDamageTypes(final RegisterEvent event) {
        // The callback runs only for the damage type registry. Each DamageType takes the key's
        // path as its message id and its exhaustion value as the second argument.
        event.register(Registries.DAMAGE_TYPE, bootstrap -> {
            bootstrap.register(PYRO, new DamageType("pyro_damage", 1.0f));
            bootstrap.register(HYDRO, new DamageType("hydro_damage", 0.5f));
            bootstrap.register(GEO, new DamageType("geo_damage", 0.5f));
            bootstrap.register(ELECTRO, new DamageType("electro_damage", 0.8f));
            bootstrap.register(CRYO, new DamageType("cryo_damage", 0.3f));

            bootstrap.register(PYRO_TICK, new DamageType("pyro_damage_tick", 1.0f));
            bootstrap.register(HYDRO_TICK, new DamageType("hydro_damage_tick", 0.5f));
            bootstrap.register(GEO_TICK, new DamageType("geo_damage_tick", 0.5f));
            bootstrap.register(ELECTRO_TICK, new DamageType("electro_damage_tick", 0.8f));
            bootstrap.register(CRYO_TICK, new DamageType("cryo_damage_tick", 0.3f));

            // Both general keys use exhaustion 1.0, the same as pyro.
            bootstrap.register(ELEMENTS, new DamageType("elements_damage", 1.0f));
            bootstrap.register(ELEMENTS_TICK, new DamageType("elements_damage_tick", 1.0f));
        });
    }
}
