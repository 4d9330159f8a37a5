/*
 * Supplies flat per-hit damage amounts for elemental ambient and reaction effects, and scales them
 * by world difficulty only when the target is a player. Every public getter follows the same
 * pattern: if the entity is a Player, its base constant is multiplied by getDifficultyMultiplier;
 * otherwise the constant is returned unchanged. The level argument is read only on the player
 * path.
 */
package lannerix.lazyutilities.modules.elements.combat.damage;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ElementalAmbientConstants {
    /**
     * These are the base amounts per effect. Players receive them times the difficulty factor, and
     * every other entity receives them as they are.
     */
    private static final float BURNING_BASE_DAMAGE = 1.12f;
    private static final float COLD_BASE_DAMAGE = 1.1f;
    private static final float ELECTRO_BASE_DAMAGE = 1.0f;
    private static final float ELECTROCHARGED_BASE_DAMAGE = 1.2f;
    private static final float MELTED_BASE_DAMAGE = 1.7f;
    private static final float OVERLOAD_BASE_DAMAGE = 1.4f;
    private static final float PYRO_BASE_DAMAGE = 0.93f;
    private static final float VAPORIZED_BASE_DAMAGE = 1.6f;

    public static float getBurningAmbientDamage(Entity entity, Level level) {
        if (entity instanceof Player) {
            // Example: burning a player on Normal gives 1.12 × 1.65 = 1.848, while a mob always
            // takes 1.12.
            return BURNING_BASE_DAMAGE * getDifficultyMultiplier(level);
        }
        return BURNING_BASE_DAMAGE;
    }

    public static float getColdAmbientDamage(Entity entity, Level level) {
        if (entity instanceof Player) {
            return COLD_BASE_DAMAGE * getDifficultyMultiplier(level);
        }
        return COLD_BASE_DAMAGE;
    }

    public static float getElectroAmbientDamage(Entity entity, Level level) {
        if (entity instanceof Player) {
            return ELECTRO_BASE_DAMAGE * getDifficultyMultiplier(level);
        }
        return ELECTRO_BASE_DAMAGE;
    }

    public static float getElectrochargedBaseDamage(Entity entity, Level level) {
        if (entity instanceof Player) {
            return ELECTROCHARGED_BASE_DAMAGE * getDifficultyMultiplier(level);
        }
        return ELECTROCHARGED_BASE_DAMAGE;
    }

    public static float getMeltedBaseDamage(Entity entity, Level level) {
        if (entity instanceof Player) {
            return MELTED_BASE_DAMAGE * getDifficultyMultiplier(level);
        }
        return MELTED_BASE_DAMAGE;
    }

    public static float getOverloadBaseDamage(Entity entity, Level level) {
        if (entity instanceof Player) {
            // On Hard, an overload hit on a player deals 1.4 × 2.0 = 2.8.
            return OVERLOAD_BASE_DAMAGE * getDifficultyMultiplier(level);
        }
        return OVERLOAD_BASE_DAMAGE;
    }

    public static float getPyroBaseDamage(Entity entity, Level level) {
        if (entity instanceof Player) {
            return PYRO_BASE_DAMAGE * getDifficultyMultiplier(level);
        }
        return PYRO_BASE_DAMAGE;
    }

    public static float getVaporizedBaseDamage(Entity entity, Level level) {
        if (entity instanceof Player) {
            return VAPORIZED_BASE_DAMAGE * getDifficultyMultiplier(level);
        }
        return VAPORIZED_BASE_DAMAGE;
    }

    /**
     * Maps the level's difficulty to a player damage factor that rises from 1 on Peaceful to 2 on
     * Hard. Any other value falls through the -1 marker to a neutral 1.
     */
    private static float getDifficultyMultiplier(final Level level) {
        float damage;
        switch (level.getDifficulty()) {
            case PEACEFUL:
                damage = 1f;
                break;
            case EASY:
                damage = 1.3f;
                break;
            case NORMAL:
                damage = 1.65f;
                break;
            case HARD:
                damage = 2.0f;
                break;
            default:
                damage = -1f;
                break;
        }
        return damage == -1f
                ? 1f
                : damage;
    }
}
