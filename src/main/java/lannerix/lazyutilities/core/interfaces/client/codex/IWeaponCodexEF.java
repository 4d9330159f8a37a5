/*
 * Innate skill counts as unimplemented when transferInnateSkill returns false.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

public interface IWeaponCodexEF {
    boolean transferInnateSkill();
    default boolean isUnImplementedInnateSkill() {
        return !(transferInnateSkill());
    }
}
