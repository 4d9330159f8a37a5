// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation.types;

/** An animation that hits: attacks and innate skills play these. */
public class AttackAnimation extends StaticAnimation {
    public AttackAnimation(float totalTime) {
        super(totalTime, false);
    }
}
