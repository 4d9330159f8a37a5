// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill.weaponinnate;

import java.util.function.Function;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;

/** A skill that comes with a weapon, in the weapon innate slot. */
public class WeaponInnateSkill extends Skill {
    public WeaponInnateSkill(Builder<?> builder) {
        super(builder);
    }

    public static Builder<?> createWeaponInnateBuilder(Function<Builder<?>, ? extends WeaponInnateSkill> constructor) {
        return new Plain(constructor);
    }

    /** A skill builder whose category starts as WEAPON_INNATE. */
    public static class Builder<B extends Builder<B>> extends SkillBuilder<B> {
        public Builder(Function<B, ? extends WeaponInnateSkill> constructor) {
            super(constructor);
            setCategory(SkillCategories.WEAPON_INNATE);
        }
    }

    private static final class Plain extends Builder<Plain> {
        Plain(Function<Builder<?>, ? extends WeaponInnateSkill> constructor) {
            super(constructor::apply);
        }
    }
}
