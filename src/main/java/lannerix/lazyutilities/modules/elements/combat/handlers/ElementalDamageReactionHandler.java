/*
 * Declares an empty class with no fields or methods.
 */
package lannerix.lazyutilities.modules.elements.combat.handlers;

public class ElementalDamageReactionHandler {
}
