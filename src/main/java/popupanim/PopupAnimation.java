/*
 * Builds the animation used to show or dismiss a popup: a vertical slide combined with a fade over
 * 300 ms. The direction comes from an AnimationConfig set through withConfig, which defaults to
 * SHOW.
 */
package popupanim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Builds the slide-and-fade animation of a popup that hangs below a title bar.
 */
public class PopupAnimation {
    private static final long DURATION = 300;

    private AnimationConfig config = AnimationConfig.SHOW;

    public static PopupAnimation builder() {
        return new PopupAnimation();
    }

    public PopupAnimation withConfig(AnimationConfig config) {
        this.config = config;
        return this;
    }

    public Animation build() {
        boolean show = config == AnimationConfig.SHOW;
        AnimationSet set = new AnimationSet(true);
        // For SHOW, Y moves from -1 to 0 times the view's own height, sliding down into place. For
        // DISMISS it moves from 0 to -1, sliding up out.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, show ? -1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : -1));
        set.addAnimation(new AlphaAnimation(show ? 0 : 1, show ? 1 : 0));
        // Duration set on the AnimationSet is pushed to both child animations, so slide and fade
        // stay in step.
        set.setDuration(DURATION);
        return set;
    }
}
