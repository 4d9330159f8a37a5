// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill;

import yesman.epicfight.api.utils.ExtendableEnum;
import yesman.epicfight.api.utils.ExtendableEnumManager;

/** A place for one skill in a player patch; Epic Fight's are {@link SkillSlots}, mods may add more. */
public interface SkillSlot extends ExtendableEnum {
    ExtendableEnumManager<SkillSlot> ENUM_MANAGER = new ExtendableEnumManager<>("skill_slot", "epicfight", SkillSlots.class);

    SkillCategories category();
}
