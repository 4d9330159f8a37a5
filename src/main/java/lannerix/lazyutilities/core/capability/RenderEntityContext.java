/*
 * Keeps one LivingEntity per thread, so code running later on the same thread can read it with
 * get; get returns null when nothing is set, and clear removes the value.
 */
package lannerix.lazyutilities.core.capability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RenderEntityContext {
    private static final ThreadLocal<LivingEntity> CURRENT_ENTITY = new ThreadLocal<>();
    public static void set(LivingEntity entity) {
        CURRENT_ENTITY.set(entity);
    }
    public static LivingEntity get() {
        return CURRENT_ENTITY.get();
    }
    public static void clear() {
        CURRENT_ENTITY.remove();
    }
}
