// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill;

/** Epic Fight's skill slots. */
public enum SkillSlots implements SkillSlot {
    BASIC_ATTACK(SkillCategories.BASIC_ATTACK),
    AIR_ATTACK(SkillCategories.AIR_ATTACK),
    DODGE(SkillCategories.DODGE),
    GUARD(SkillCategories.GUARD),
    KNOCKDOWN_WAKEUP(SkillCategories.KNOCKDOWN_WAKEUP),
    IDENTITY(SkillCategories.IDENTITY),
    MOVER(SkillCategories.MOVER),
    WEAPON_PASSIVE(SkillCategories.WEAPON_PASSIVE),
    WEAPON_INNATE(SkillCategories.WEAPON_INNATE),
    PASSIVE1(SkillCategories.PASSIVE),
    PASSIVE2(SkillCategories.PASSIVE),
    PASSIVE3(SkillCategories.PASSIVE);

    private final SkillCategories category;
    private final int id = SkillSlot.ENUM_MANAGER.assign(this);

    SkillSlots(SkillCategories category) {
        this.category = category;
    }

    @Override
    public SkillCategories category() {
        return category;
    }

    @Override
    public int universalOrdinal() {
        return id;
    }
}
