/*
 * Tracks per-entity, per-reaction cooldowns for elemental reactions in wall-clock milliseconds. A
 * static table maps each reaction to a duration, finding the reaction in the REACTIONS matrix by
 * its two elements. applyCooldown stores the time at which the cooldown ends for an entity and
 * reaction, and canReact compares that time against the current clock. canReact only reads and
 * applyCooldown only writes, so checking and stamping are separate calls.
 */
package lannerix.lazyutilities.modules.elements.combat.cooldowns;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.combat.matrices.ElementalReactions.Reaction;

import static lannerix.lazyutilities.modules.elements.combat.matrices.ElementalReactions.REACTIONS;

public class ERCS {
    
    private static final Logger LOGGER = LZElementsMod.LOGGER;
    
    /**
     * Per entity, maps each reaction to the System.currentTimeMillis value at which its cooldown
     * ends; an entity gets its inner map on its first applyCooldown.
     */
    private static final Map<UUID, Map<Reaction, Long>> ercs_cooldowns = new HashMap<>();
    /**
     * Cooldown length in milliseconds per reaction, found at REACTIONS[first element][second
     * element]; the order of the two elements is part of the lookup, e.g. PYRO then CRYO is given
     * 925 and CRYO then PYRO 850.
     */
    private static final Map<Reaction, Integer> reactionCooldowns = new HashMap<>();
    static {
        reactionCooldowns.put(REACTIONS.get(ElementsType.PYRO).get(ElementsType.CRYO), 925);
        reactionCooldowns.put(REACTIONS.get(ElementsType.CRYO).get(ElementsType.PYRO), 850);
        reactionCooldowns.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.PYRO), 420);
        reactionCooldowns.put(REACTIONS.get(ElementsType.PYRO).get(ElementsType.ELECTRO), 420);
        reactionCooldowns.put(REACTIONS.get(ElementsType.PYRO).get(ElementsType.HYDRO), 580);
        reactionCooldowns.put(REACTIONS.get(ElementsType.HYDRO).get(ElementsType.PYRO), 605);
        reactionCooldowns.put(REACTIONS.get(ElementsType.CRYO).get(ElementsType.HYDRO), 1200);
        reactionCooldowns.put(REACTIONS.get(ElementsType.HYDRO).get(ElementsType.CRYO), 1200);
        reactionCooldowns.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.HYDRO), 300);
        reactionCooldowns.put(REACTIONS.get(ElementsType.HYDRO).get(ElementsType.ELECTRO), 300);
        reactionCooldowns.put(REACTIONS.get(ElementsType.CRYO).get(ElementsType.GEO), 315);
        reactionCooldowns.put(REACTIONS.get(ElementsType.GEO).get(ElementsType.CRYO), 380);
        reactionCooldowns.put(REACTIONS.get(ElementsType.PYRO).get(ElementsType.GEO), 315);
        reactionCooldowns.put(REACTIONS.get(ElementsType.GEO).get(ElementsType.PYRO), 335);
        reactionCooldowns.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.GEO), 335);
        reactionCooldowns.put(REACTIONS.get(ElementsType.GEO).get(ElementsType.ELECTRO), 335);
        reactionCooldowns.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.CRYO), 530);
        reactionCooldowns.put(REACTIONS.get(ElementsType.CRYO).get(ElementsType.ELECTRO), 530);
        reactionCooldowns.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.HYDRO), 335);
        reactionCooldowns.put(REACTIONS.get(ElementsType.HYDRO).get(ElementsType.ELECTRO), 335);
    }
    
    /**
     * True when the entity has no stamp for this reaction or the stamp has been reached, so the
     * expiry moment itself counts as ready. For an unknown entity getOrDefault supplies an empty
     * map that is not stored, so checking adds no state.
     */
    public static boolean canReact(UUID entityId, Reaction reaction) {
        Map<Reaction, Long> entityCooldowns = ercs_cooldowns.getOrDefault(entityId, new HashMap<>());
        long currentTime = System.currentTimeMillis();
        return !entityCooldowns.containsKey(reaction) || entityCooldowns.get(reaction) <= currentTime;
    }
    
    public static void applyCooldown(UUID entityId, Reaction reaction) {
        // Reactions absent from the table fall back to 100 ms. Example: a reaction listed at 925
        // applied at clock 10000 stores 10925; canReact is false at 10924 and true at 10925.
        int cooldown = reactionCooldowns.getOrDefault(reaction, 100);
        long expireTime = System.currentTimeMillis() + cooldown;
        // Overwrites any earlier expiry for the same reaction, so reapplying restarts the full
        // duration instead of adding to what remains.
        ercs_cooldowns.computeIfAbsent(entityId, k -> new HashMap<>())
                .put(reaction, expireTime);
    
        // Logs only when the ERCS debug option is on, and then at info level.
        if (ElementsModuleConfig.isDepurateERCS()) {
            LOGGER.info(
                    "[Elemental Reaction Cooldown System] Cooldown applied: {} up to {} (Duration: {} ms)",
                    reaction.effectHolder(), expireTime, cooldown
            );
        }
    }
}
