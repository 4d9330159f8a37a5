/*
 * Keeps a per-entity running score of elemental reactions and treats the entity as blocked once
 * the score reaches a fixed threshold. Each addReaction raises the score by the reaction's
 * intensity from a static table, each decreaseCooldown lowers it by one, and resetCooldown drops
 * the entity. isBlocked and getCooldown only read the score, treating an untracked entity as 0.
 * The block lifts only as fast as decreaseCooldown is called.
 */
package lannerix.lazyutilities.modules.elements.combat.cooldowns;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.combat.matrices.ElementalReactions.Reaction;

import static lannerix.lazyutilities.modules.elements.combat.matrices.ElementalReactions.REACTIONS;

public class ERGCS {
    
    /**
     * Current score per entity; public and mutable, and a missing entry means a score of 0.
     */
    public static final Map<UUID, Integer> ergcs_globalCooldowns = new HashMap<>();
    private static final Map<Reaction, Integer> reactionIntensities = new HashMap<>();
    /**
     * Scores at or above this value block the entity. Example: eight reactions of intensity 25
     * reach 200, not blocked; a ninth reaches 225, and 21 decreaseCooldown calls are then needed
     * to fall to 204.
     */
    private static final int GLOBAL_THRESHOLD = 205;
    
    static {
        reactionIntensities.put(REACTIONS.get(ElementsType.PYRO).get(ElementsType.CRYO), 17);
        reactionIntensities.put(REACTIONS.get(ElementsType.CRYO).get(ElementsType.PYRO), 13);
        reactionIntensities.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.PYRO), 8);
        reactionIntensities.put(REACTIONS.get(ElementsType.PYRO).get(ElementsType.ELECTRO), 8);
        reactionIntensities.put(REACTIONS.get(ElementsType.PYRO).get(ElementsType.HYDRO), 10);
        reactionIntensities.put(REACTIONS.get(ElementsType.HYDRO).get(ElementsType.PYRO), 12);
        reactionIntensities.put(REACTIONS.get(ElementsType.CRYO).get(ElementsType.HYDRO), 25);
        reactionIntensities.put(REACTIONS.get(ElementsType.HYDRO).get(ElementsType.CRYO), 25);
        reactionIntensities.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.HYDRO), 3);
        reactionIntensities.put(REACTIONS.get(ElementsType.HYDRO).get(ElementsType.ELECTRO), 3);
        reactionIntensities.put(REACTIONS.get(ElementsType.CRYO).get(ElementsType.GEO), 4);
        reactionIntensities.put(REACTIONS.get(ElementsType.GEO).get(ElementsType.CRYO), 6);
        reactionIntensities.put(REACTIONS.get(ElementsType.PYRO).get(ElementsType.GEO), 4);
        reactionIntensities.put(REACTIONS.get(ElementsType.GEO).get(ElementsType.PYRO), 5);
        reactionIntensities.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.GEO), 6);
        reactionIntensities.put(REACTIONS.get(ElementsType.GEO).get(ElementsType.ELECTRO), 6);
        reactionIntensities.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.CRYO), 10);
        reactionIntensities.put(REACTIONS.get(ElementsType.CRYO).get(ElementsType.ELECTRO), 10);
        reactionIntensities.put(REACTIONS.get(ElementsType.ELECTRO).get(ElementsType.HYDRO), 6);
        reactionIntensities.put(REACTIONS.get(ElementsType.HYDRO).get(ElementsType.ELECTRO), 6);
    }
    
    public static boolean isBlocked(UUID entityId) {
        return ergcs_globalCooldowns.getOrDefault(entityId, 0) >= GLOBAL_THRESHOLD;
    }
    
    public static void addReaction(UUID entityId, Reaction reaction) {
        // Reactions missing from the intensity table add 1. The score has no upper cap, so
        // reactions added while blocked push it further past the threshold and lengthen the wait.
        ergcs_globalCooldowns.put(entityId,
                ergcs_globalCooldowns.getOrDefault(entityId, 0) +
                        reactionIntensities.getOrDefault(reaction, 1));
    }
    
    public static void decreaseCooldown(UUID entityId) {
        // Floors at 0 so the score never goes negative; it also writes an entry of 0 for an entity
        // that had none.
        ergcs_globalCooldowns.put(entityId, Math.max(0, ergcs_globalCooldowns.getOrDefault(entityId, 0) - 1));
    }
    
    public static void resetCooldown(UUID entityId) {
        // Removing the entry reads as a score of 0 to every method here.
        ergcs_globalCooldowns.remove(entityId);
    }
    
    public static int getCooldown(UUID entityId) {
        return ergcs_globalCooldowns.getOrDefault(entityId, 0);
    }
}
