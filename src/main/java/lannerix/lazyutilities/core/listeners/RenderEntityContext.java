/*
 * Client-only, per-thread holder for the living entity currently being rendered. set stores it,
 * get reads it (null when nothing is set) and clear removes the thread's entry.
 */
package lannerix.lazyutilities.core.listeners;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RenderEntityContext {
    private static final ThreadLocal<LivingEntity> CURRENT_ENTITY = new ThreadLocal<>();

    public static void set(LivingEntity entity) { CURRENT_ENTITY.set(entity); }
    public static LivingEntity get() { return CURRENT_ENTITY.get(); }
    public static void clear() { CURRENT_ENTITY.remove(); }
}
