// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill;

/** What kind of skill a skill is; each skill slot takes skills of one category. */
public enum SkillCategories {
    BASIC_ATTACK, AIR_ATTACK, DODGE, GUARD, KNOCKDOWN_WAKEUP, IDENTITY, MOVER, WEAPON_PASSIVE, WEAPON_INNATE, PASSIVE
}
