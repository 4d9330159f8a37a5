/*
 * Two constants, VALID and IN_VALID, with no fields or methods of their own.
 */
package lannerix.lazyutilities.core.client.codex;

public enum ScreenInstance {
    VALID,
    IN_VALID
}
