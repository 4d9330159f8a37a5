/*
 * Declares a two-constant enum, VALID and IN_VALID, with no other behavior.
 */
package lannerix.lazyutilities.core.client.screens;

public enum ScreenInstance {
    VALID, IN_VALID
}
