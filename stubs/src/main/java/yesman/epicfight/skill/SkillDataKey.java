// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill;

/**
 * A value a skill keeps in its container, with the value it has before it is set. Keys are
 * registered in {@code EpicFightRegistries.SKILL_DATA_KEY}.
 */
public class SkillDataKey<T> {
    private final T defaultValue;
    private final boolean syncronizeTrackingPlayers;

    public SkillDataKey(T defaultValue, boolean syncronizeTrackingPlayers) {
        this.defaultValue = defaultValue;
        this.syncronizeTrackingPlayers = syncronizeTrackingPlayers;
    }

    public T defaultValue() {
        return defaultValue;
    }

    public boolean syncronizeTrackingPlayers() {
        return syncronizeTrackingPlayers;
    }
}
