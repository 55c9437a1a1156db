package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Opens or folds a text view by stepping its max lines.
 */
public class TextAnimHelper {

    /**
     * Starts stepping textView's shown lines to maxLines and returns the running animator, whose end
     * the caller awaits even when the shown lines do not change.
     */
    public static ValueAnimator animateMaxLines(TextView textView, int maxLines) {
        int lines = textView.getLineCount();
        Layout layout = textView.getLayout();
        if (layout != null && lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
            // an ellipsized layout stops at its max lines: count the whole text's lines at its width
            CharSequence text = textView.getText();
            lines = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), layout.getWidth())
                    .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                    .setIncludePad(textView.getIncludeFontPadding())
                    .build().getLineCount();
        }
        int from = Math.min(lines, textView.getMaxLines());
        int to = Math.min(lines, maxLines);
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
