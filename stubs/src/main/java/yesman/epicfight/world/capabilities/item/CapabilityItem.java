// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * What Epic Fight knows of an item: its weapon category, the style it is held in by an entity
 * and the innate skill of each style. Items without one have {@link #EMPTY}.
 */
public class CapabilityItem {
    public static final CapabilityItem EMPTY = builder().build();

    private final WeaponCategory weaponCategory;
    private final Function<LivingEntityPatch<?>, Style> styleProvider;
    private final Map<Style, Function<ItemStack, Skill>> innateSkillByStyle;

    protected CapabilityItem(Builder<?> builder) {
        this.weaponCategory = builder.category;
        this.styleProvider = builder.styleProvider;
        this.innateSkillByStyle = Map.copyOf(builder.innateSkillByStyle);
    }

    public static Builder<?> builder() {
        return new PlainBuilder();
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public WeaponCategory getWeaponCategory() {
        return weaponCategory;
    }

    /** The style the entity holds the item in; null when the style provider gives none. */
    @Nullable
    public Style getStyle(LivingEntityPatch<?> entitypatch) {
        return styleProvider.apply(entitypatch);
    }

    /**
     * Adds the innate skill of the entity's style to the tooltip. A null style fails here (the
     * skills are kept by style in a map that takes no null key).
     */
    public void modifyItemTooltip(ItemStack itemstack, List<Component> tooltip, LivingEntityPatch<?> entitypatch) {
        Style style = getStyle(entitypatch);
        Function<ItemStack, Skill> innateSkill = innateSkillByStyle.get(style);
        Skill skill = innateSkill == null ? null : innateSkill.apply(itemstack);
        if (skill != null) tooltip.add(Component.translatable(skill.getTranslationKey()));
    }

    /** Starts as NOT_WEAPON, held in COMMON style, with no innate skill. */
    public static class Builder<B extends Builder<B>> {
        private WeaponCategory category = WeaponCategories.NOT_WEAPON;
        private Function<LivingEntityPatch<?>, Style> styleProvider = entitypatch -> Styles.COMMON;
        private final Map<Style, Function<ItemStack, Skill>> innateSkillByStyle = new HashMap<>();

        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        public B category(WeaponCategory category) {
            this.category = category;
            return self();
        }

        public B styleProvider(Function<LivingEntityPatch<?>, Style> styleProvider) {
            this.styleProvider = styleProvider;
            return self();
        }

        public B innateSkill(Style style, Function<ItemStack, Skill> innateSkill) {
            innateSkillByStyle.put(style, innateSkill);
            return self();
        }

        public CapabilityItem build() {
            return new CapabilityItem(this);
        }
    }

    private static final class PlainBuilder extends Builder<PlainBuilder> {
    }

    /** Epic Fight's styles. */
    public enum Styles implements Style {
        COMMON(true), ONE_HAND(true), TWO_HAND(false), MOUNT(true), RANGED(false), SHEATH(false), OCHS(false);

        private final boolean canUseOffhand;
        private final int id = Style.ENUM_MANAGER.assign(this);

        Styles(boolean canUseOffhand) {
            this.canUseOffhand = canUseOffhand;
        }

        @Override
        public boolean canUseOffhand() {
            return canUseOffhand;
        }

        @Override
        public int universalOrdinal() {
            return id;
        }
    }

    /** Epic Fight's weapon categories. */
    public enum WeaponCategories implements WeaponCategory {
        NOT_WEAPON, AXE, FIST, GREATSWORD, HOE, PICKAXE, SHOVEL, SWORD, UCHIGATANA, SPEAR, TACHI, TRIDENT,
        LONGSWORD, DAGGER, SHIELD, RANGED;

        private final int id = WeaponCategory.ENUM_MANAGER.assign(this);

        @Override
        public int universalOrdinal() {
            return id;
        }
    }
}
