// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.neoforge.registries.DeferredHolder;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * The data of the skill in one container, by key. A key never set reads as its default value;
 * the data is cleared when the container's skill changes.
 */
public class SkillDataManager {
    private final SkillContainer container;
    private final Map<SkillDataKey<?>, Object> data = new HashMap<>();

    public SkillDataManager(SkillContainer container) {
        this.container = container;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataValue(DeferredHolder<SkillDataKey<?>, SkillDataKey<T>> key) {
        SkillDataKey<T> dataKey = key.get();
        return data.containsKey(dataKey) ? (T) data.get(dataKey) : dataKey.defaultValue();
    }

    public <T> void setData(DeferredHolder<SkillDataKey<?>, SkillDataKey<T>> key, T value) {
        data.put(key.get(), value);
    }

    /** Sets the value here and in the same container of the player's patch on the other side. */
    public <T> void setDataSync(DeferredHolder<SkillDataKey<?>, SkillDataKey<T>> key, T value) {
        setData(key, value);
        PlayerPatch<?> other = EpicFightCapabilities.getOtherSidePlayerPatch(container.getExecutor());
        if (other != null) other.getSkill(container.getSlot()).getDataManager().setData(key, value);
    }

    void clearData() {
        data.clear();
    }
}
