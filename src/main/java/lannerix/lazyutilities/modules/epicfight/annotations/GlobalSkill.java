/*
 * Runtime-retained method annotation carrying a mod id and a skill key, so both can be read
 * through reflection.
 */
package lannerix.lazyutilities.modules.epicfight.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GlobalSkill {
    String modId();
    String keySkill();
}
