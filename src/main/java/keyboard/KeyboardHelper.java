package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard of an activity opens or closes: a visible frame under 80% of the
 * decor view's height counts as the keyboard being shown.
 */
public class KeyboardHelper {

    public interface KeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final View decorView;
    private boolean shown;

    private KeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
    }

    public static KeyboardHelper of(Activity activity) {
        return new KeyboardHelper(activity);
    }

    public KeyboardHelper setKeyboardVisibilityListener(KeyboardVisibilityListener listener) {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            boolean nowShown = frame.height() < decorView.getHeight() * 0.8f;
            if (nowShown != shown) {
                shown = nowShown;
                if (nowShown) {
                    listener.onKeyboardShown();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        });
        return this;
    }
}
