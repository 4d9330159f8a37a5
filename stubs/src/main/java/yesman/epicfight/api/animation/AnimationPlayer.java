// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/**
 * The animation an animator plays and how far into it it is, in seconds. Each tick moves on a
 * twentieth of a second; an animation that does not loop gives way to the empty one at its end.
 */
public class AnimationPlayer {
    private AssetAccessor<? extends DynamicAnimation> play = AnimationManager.EMPTY_ANIMATION;
    private float elapsedTime;
    private float prevElapsedTime;

    public AssetAccessor<? extends DynamicAnimation> getAnimation() {
        return play;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    public float getPrevElapsedTime() {
        return prevElapsedTime;
    }

    public void setPlayAnimation(AssetAccessor<? extends DynamicAnimation> animation) {
        this.play = animation;
        this.elapsedTime = 0.0F;
        this.prevElapsedTime = 0.0F;
    }

    public boolean isEmpty() {
        return play == AnimationManager.EMPTY_ANIMATION;
    }

    public void tick() {
        prevElapsedTime = elapsedTime;
        if (isEmpty()) return;
        DynamicAnimation animation = play.get();
        elapsedTime += 0.05F;
        if (elapsedTime >= animation.getTotalTime()) {
            if (animation.isRepeat() && animation.getTotalTime() > 0.0F) {
                elapsedTime %= animation.getTotalTime();
            } else {
                setPlayAnimation(AnimationManager.EMPTY_ANIMATION);
            }
        }
    }
}
