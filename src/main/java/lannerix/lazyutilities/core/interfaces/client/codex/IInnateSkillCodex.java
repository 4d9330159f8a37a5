/*
 * Renderable codex entry with an innate-skill flag; the unimplemented check is simply its
 * negation.
 */
package lannerix.lazyutilities.core.interfaces.client.codex;

public interface IInnateSkillCodex extends IRenderableItemCodex {
    boolean transferInnateSkill();
    default boolean isUnImplementedInnateSkill() {
        return !transferInnateSkill();
    }
}
