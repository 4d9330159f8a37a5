// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** One skill slot of a player patch: the skill equipped there, if any, and its data. */
public class SkillContainer {
    private final PlayerPatch<?> executor;
    private final SkillSlot slot;
    private final SkillDataManager dataManager = new SkillDataManager(this);
    @Nullable
    private Skill skill;

    public SkillContainer(PlayerPatch<?> executor, SkillSlot slot) {
        this.executor = executor;
        this.slot = slot;
    }

    public PlayerPatch<?> getExecutor() {
        return executor;
    }

    public SkillSlot getSlot() {
        return slot;
    }

    public SkillDataManager getDataManager() {
        return dataManager;
    }

    @Nullable
    public Skill getSkill() {
        return skill;
    }

    public boolean isEmpty() {
        return skill == null;
    }

    /**
     * Equips the skill (null empties the slot): the old skill's {@code onRemoved} runs, the data is
     * cleared, then the new skill's {@code onInitiate}. False when the skill was already there.
     */
    public boolean setSkill(@Nullable Skill skill) {
        if (skill == this.skill) return false;
        if (this.skill != null) this.skill.onRemoved(this);
        dataManager.clearData();
        this.skill = skill;
        if (skill != null) skill.onInitiate(this);
        return true;
    }

    /** One tick of the equipped skill. */
    public void update() {
        if (skill != null) skill.updateContainer(this);
    }

    @Override
    public String toString() {
        return "SkillContainer[" + slot + ": " + skill + "]";
    }
}
