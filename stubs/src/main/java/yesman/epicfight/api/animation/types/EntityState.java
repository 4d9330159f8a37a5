// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation.types;

/**
 * What an entity's current action allows. The level tells the phase of an action: 0 free, 1
 * before the hit (anticipation), 2 hitting, 3 recovering.
 */
public class EntityState {
    public static final EntityState DEFAULT_STATE = new EntityState(0);

    private final int level;

    public EntityState(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "EntityState[level=" + level + "]";
    }
}
