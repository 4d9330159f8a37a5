// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.client.gui.screen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

import yesman.epicfight.api.client.event.types.registry.RegisterWeaponCategoryIconEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/**
 * The screen of a skill book. It shows the weapon categories a skill is for by an icon item each;
 * {@link #registerIconItems} asks the {@link RegisterWeaponCategoryIconEvent} listeners (on
 * {@code NeoForge.EVENT_BUS}) for them.
 */
public class SkillBookScreen extends net.minecraft.client.gui.screens.Screen {
    private static final Map<WeaponCategory, ItemStack> WEAPON_CATEGORY_ICONS = new HashMap<>();

    private final Skill skill;

    public SkillBookScreen(Skill skill) {
        super(Component.translatable(skill.getTranslationKey()));
        this.skill = skill;
    }

    public Skill getSkill() {
        return skill;
    }

    public static void registerIconItems() {
        NeoForge.EVENT_BUS.post(new RegisterWeaponCategoryIconEvent(WEAPON_CATEGORY_ICONS));
    }

    /** The icon item of the category, or an empty stack. */
    public static ItemStack getCategoryIcon(WeaponCategory category) {
        return WEAPON_CATEGORY_ICONS.getOrDefault(category, ItemStack.EMPTY);
    }
}
