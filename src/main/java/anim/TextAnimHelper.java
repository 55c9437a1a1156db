package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Opens or folds a text view by stepping its max lines.
 */
public class TextAnimHelper {

    /**
     * Starts stepping textView's shown lines to maxLines and returns the running animator; returns
     * null, with maxLines set at once, when the shown lines would not change.
     */
    public static ValueAnimator animateMaxLines(TextView textView, int maxLines) {
        int lines = textView.getLineCount();
        int from = Math.min(lines, textView.getMaxLines());
        int to = Math.min(lines, maxLines);
        if (from == to) {
            textView.setMaxLines(maxLines);
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> textView.setMaxLines((int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textView.setMaxLines(maxLines);
            }
        });
        animator.start();
        return animator;
    }
}
