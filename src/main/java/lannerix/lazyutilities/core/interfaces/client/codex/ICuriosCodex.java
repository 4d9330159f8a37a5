/*
 * Codex entry that adds a slot identifier string, returned by curiosSlot.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

public interface ICuriosCodex extends ICodex {
    String curiosSlot();
}
