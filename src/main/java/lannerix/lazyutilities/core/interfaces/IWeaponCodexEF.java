/*
 * Flags whether an innate skill transfers; isUnImplementedInnateSkill is simply its negation.
 */
package lannerix.lazyutilities.core.interfaces;

public interface IWeaponCodexEF {
    boolean transferInnateSkill();
    default boolean isUnImplementedInnateSkill(){return !transferInnateSkill();}
}
