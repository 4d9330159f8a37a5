// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities.entitypatch;

import java.lang.ref.WeakReference;

import net.minecraft.world.entity.Entity;

/**
 * Epic Fight's state attached to an entity. It refers to its entity weakly, as the entity holds
 * the patch in the game: a patch lives as long as its entity.
 */
public abstract class EntityPatch<T extends Entity> {
    private final WeakReference<T> original;

    protected EntityPatch(T original) {
        this.original = new WeakReference<>(original);
    }

    public T getOriginal() {
        return original.get();
    }

    /** Called on every tick of the entity. */
    public void tick() {
    }
}
