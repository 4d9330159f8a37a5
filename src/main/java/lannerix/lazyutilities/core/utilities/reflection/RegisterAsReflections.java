/*
 * Empty public class with no fields, methods or constructors of its own.
 */
package lannerix.lazyutilities.core.utilities.reflection;

public class RegisterAsReflections {
}
