// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.asset;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A named handle to an asset (an animation, a model...). */
public interface AssetAccessor<O> extends Supplier<O> {
    @Override
    O get();

    ResourceLocation registryName();
}
