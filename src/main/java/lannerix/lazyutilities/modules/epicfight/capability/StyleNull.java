/*
 * Defines a one-constant Epic Fight Style, NULL, that forbids offhand use.
 */
package lannerix.lazyutilities.modules.epicfight.capability;

import yesman.epicfight.world.capabilities.item.Style;

public enum StyleNull implements Style {
    NULL(false),
    ;

    final boolean canUseOffhand;
    /**
     * Assigned while the constant is constructed, so the number comes from the manager's
     * assignment order, not the enum ordinal.
     */
    final int id = Style.ENUM_MANAGER.assign(this);

    StyleNull(boolean canUseOffhand) {
        this.canUseOffhand = canUseOffhand;
    }

    @Override
    public int universalOrdinal() {
        return id;
    }
    @Override
    public boolean canUseOffhand() {
        return this.canUseOffhand;
    }

    private static StyleNull[] LZStylesArray() {
        return new StyleNull[] {
                StyleNull.NULL
        };
    }
}
