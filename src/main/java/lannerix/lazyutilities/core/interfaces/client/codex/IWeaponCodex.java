/*
 * Contract an item implements to supply codex data: name, lore, passive and skill lists, scale and
 * translate vectors and a getZPRads value. The default methods derive presence checks from these
 * getters.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import lannerix.lazyutilities.core.utilities.data.ItemPassiveCodex;
import lannerix.lazyutilities.core.utilities.data.ItemSkillsCodex;

public interface IWeaponCodex {
    Component getItemName();
    Component getWeaponLore();
    Vec3 getScaleParam();
    Vec3 getTranslateParam();

    float getZPRads();
    List<ItemPassiveCodex> getPassives();
    List<ItemSkillsCodex> getSkills();

    default boolean existWeaponLore(){return !(getWeaponLore().getString().isEmpty()); }
    default boolean existPassives(){return !(getPassives().isEmpty());}
    default boolean existSkills(){return !(getSkills().isEmpty());}

    /**
     * A null or all-zero vector counts as absent.
     */
    default boolean existScaleParam(){
        Vec3 v = getScaleParam();
        return v != null && !v.equals(Vec3.ZERO);
    }
    default boolean existTranslateParam(){
        Vec3 v = getTranslateParam();
        return v != null && !v.equals(Vec3.ZERO);
    }

    /**
     * True when the lore text and both lists are empty; the tooltip event skips the item only if,
     * in addition, its Epic Fight innate skill is not transferred.
     */
    default boolean isUnImplemented(){
        return (!existWeaponLore() && !existPassives() && !existSkills());
    }
}
