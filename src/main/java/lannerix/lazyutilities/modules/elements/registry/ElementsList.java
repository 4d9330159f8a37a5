/*
 * Declares the deferred register for mob effects under the "lzm_elements" namespace and one holder
 * for each of its sixteen effects. Each holder stores only a constructor reference, so no effect
 * object exists until the register fills the mob effect registry. The register must be attached to
 * the mod event bus for that to happen; until then, resolving any holder fails. Effect ids are the
 * namespace plus the given path, so "cryo" becomes lzm_elements:cryo.
 */
package lannerix.lazyutilities.modules.elements.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import lannerix.lazyutilities.modules.elements.combat.reactions.ReactionsShield;
import lannerix.lazyutilities.modules.elements.combat.reactions.bases.Cryo;
import lannerix.lazyutilities.modules.elements.combat.reactions.bases.Electro;
import lannerix.lazyutilities.modules.elements.combat.reactions.bases.Geo;
import lannerix.lazyutilities.modules.elements.combat.reactions.bases.Hydro;
import lannerix.lazyutilities.modules.elements.combat.reactions.bases.Pyro;
import lannerix.lazyutilities.modules.elements.combat.reactions.instanted.Frozen;
import lannerix.lazyutilities.modules.elements.combat.reactions.instanted.Melted;
import lannerix.lazyutilities.modules.elements.combat.reactions.instanted.Overload;
import lannerix.lazyutilities.modules.elements.combat.reactions.instanted.Vaporized;
import lannerix.lazyutilities.modules.elements.combat.reactions.ontime.Burning;
import lannerix.lazyutilities.modules.elements.combat.reactions.ontime.Cold;
import lannerix.lazyutilities.modules.elements.combat.reactions.ontime.Electrocharged;
import lannerix.lazyutilities.modules.elements.combat.reactions.states.Conductor;
import lannerix.lazyutilities.modules.elements.combat.reactions.states.Rooted;
import lannerix.lazyutilities.modules.elements.combat.reactions.states.Superconductor;

public class ElementsList {

   /**
    * Namespace for every effect below; it differs from the "elements" namespace used for the data
    * component, so ids from the two never share a prefix.
    */
   public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "lzm_elements");

   /**
    * Holders are Holder<MobEffect>, the type ElementalDealer.applyElement takes;
    * applyElement(target, CRYO, 100) adds cryo for 100 ticks at amplifier 1, and does nothing if
    * the target already has it.
    */
   public static final DeferredHolder<MobEffect, MobEffect> CRYO = REGISTRY.register("cryo", Cryo::new);

   public static final DeferredHolder<MobEffect, MobEffect> ELECTRO = REGISTRY.register("electro", Electro::new);

   public static final DeferredHolder<MobEffect, MobEffect> GEO = REGISTRY.register("geo", Geo::new);

   public static final DeferredHolder<MobEffect, MobEffect> HYDRO = REGISTRY.register("hydro", Hydro::new);

   public static final DeferredHolder<MobEffect, MobEffect> PYRO = REGISTRY.register("pyro", Pyro::new);

   /**
    * From here to FROZEN, effects built from classes in the instanted package.
    */
   public static final DeferredHolder<MobEffect, MobEffect> MELTED = REGISTRY.register("melted", Melted::new);

   public static final DeferredHolder<MobEffect, MobEffect> OVERLOAD = REGISTRY.register("overload", Overload::new);

   public static final DeferredHolder<MobEffect, MobEffect> VAPORIZED = REGISTRY.register("vaporized", Vaporized::new);

   public static final DeferredHolder<MobEffect, MobEffect> FROZEN = REGISTRY.register("frozen", Frozen::new);

   /**
    * The next three holders use classes from the ontime package.
    */
   public static final DeferredHolder<MobEffect, MobEffect> ELECTROCHARGED = REGISTRY.register("electrocharged", Electrocharged::new);

   public static final DeferredHolder<MobEffect, MobEffect> COLD = REGISTRY.register("cold", Cold::new);

   public static final DeferredHolder<MobEffect, MobEffect> BURNING = REGISTRY.register("burning", Burning::new);

   /**
    * The next three holders use classes from the states package.
    */
   public static final DeferredHolder<MobEffect, MobEffect> CONDUCTOR = REGISTRY.register("conductor", Conductor::new);

   public static final DeferredHolder<MobEffect, MobEffect> SUPERCONDUCTOR = REGISTRY.register("superconductor", Superconductor::new);

   public static final DeferredHolder<MobEffect, MobEffect> ROOTED = REGISTRY.register("rooted", Rooted::new);

   /**
    * The only effect whose class sits directly in the reactions package rather than a subpackage.
    */
   public static final DeferredHolder<MobEffect, MobEffect> REACTIONS_SHIELD = REGISTRY.register("reactions_shield", ReactionsShield::new);
}
