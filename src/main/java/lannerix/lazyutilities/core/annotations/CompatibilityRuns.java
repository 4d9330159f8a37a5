/*
 * Container that Java fills when one method carries several CompatibilityRun annotations, kept at
 * runtime so reflection can read it.
 */
package lannerix.lazyutilities.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CompatibilityRuns {
    CompatibilityRun[] value();
}
