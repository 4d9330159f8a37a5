/*
 * Codex entry that also carries render transforms (scale, translation and a rotation) and an item
 * category of ITEM or WEAPON.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

import net.minecraft.world.phys.Vec3;

public interface IRenderableItemCodex extends ICodex {
    Vec3 getScaleParam();
    Vec3 getTranslateParam();
    float getRotation();
    CodexItemType getItemType();

    /**
     * Scale and translation count as set only when they are non-null and differ from the zero
     * vector, so zero works as "unset".
     */
    default boolean existScaleParam() {
        Vec3 v = getScaleParam();
        return v != null && !v.equals(Vec3.ZERO);
    }

    default boolean existTranslateParam() {
        Vec3 v = getTranslateParam();
        return v != null && !v.equals(Vec3.ZERO);
    }

    enum CodexItemType {
        ITEM, WEAPON
    }
}
