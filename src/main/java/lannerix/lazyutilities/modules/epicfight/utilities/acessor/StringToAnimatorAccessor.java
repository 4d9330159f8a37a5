/*
 * Resolves a dotted text value into an Epic Fight animation accessor: the last segment names a
 * public static field, the rest names the class holding it, and reflection reads that field. Any
 * lookup failure, null input or field of another type yields an empty Optional.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.acessor;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Optional;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class StringToAnimatorAccessor {
    public static Optional<AnimationManager.AnimationAccessor<? extends StaticAnimation>> getAnimationFromString(String configValue) {
        try {
            String[] parts = configValue.split("\\.");
            if (parts.length < 2) return Optional.empty();

            // For "a.b.Anims.IDLE" the split happens at every dot, so the class becomes
            // "a.b.Anims" and the field "IDLE".
            String className = String.join(".", Arrays.copyOf(parts, parts.length - 1));
            String fieldName = parts[parts.length - 1];

            Class<?> animationClass = Class.forName(className);
            Field field = animationClass.getField(fieldName);
            Object value = field.get(null);

            if (value instanceof AnimationManager.AnimationAccessor<?>) {
                return Optional.of((AnimationManager.AnimationAccessor<? extends StaticAnimation>) value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Optional.empty();
    }
}
