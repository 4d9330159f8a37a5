// Stand-in for Minecraft, written from this project's callers.
package net.minecraft;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks methods whose return values are never null; documentation only. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface MethodsReturnNonnullByDefault {
}
