/*
 * Runtime-visible, repeatable method annotation naming a modid, with version and versionCap
 * strings that both default to "*"; repeats are gathered in CompatibilityRuns.
 */
package lannerix.lazyutilities.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Repeatable(CompatibilityRuns.class)
public @interface CompatibilityRun {
    String modid();
    String version() default "*";
    String versionCap() default "*";
}
