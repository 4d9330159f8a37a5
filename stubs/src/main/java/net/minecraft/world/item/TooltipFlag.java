// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.item;

public interface TooltipFlag {
    boolean isAdvanced();

    enum Default implements TooltipFlag {
        NORMAL(false),
        ADVANCED(true);

        private final boolean advanced;

        Default(boolean advanced) {
            this.advanced = advanced;
        }

        @Override
        public boolean isAdvanced() {
            return advanced;
        }
    }

    TooltipFlag NORMAL = Default.NORMAL;
    TooltipFlag ADVANCED = Default.ADVANCED;
}
