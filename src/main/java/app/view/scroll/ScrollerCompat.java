package app.view.scroll;

import android.content.Context;
import android.os.Build;

/**
 * A proxy over gingerbread can honeycomb scrollers.
 */
public abstract class ScrollerCompat {

    /**
     * Factor method which can create a scroller instance based on the
     * current platform.
     */
    public static ScrollerCompat createScroller(Context context) {
        // Before API 9 (Gingerbread) OverScroller is not available, so the plain Scroller wrapper
        // is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerImpl(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // API levels 9 through 13 use OverScroller.
            return new OverScrollerImpl(context);
        } else {
            // API 14 (Ice Cream Sandwich) and later get HoneycombScroller.
            return new HoneycombScroller(context);
        }
    }

    /**
     * Called when the view wants to change the position immediately.
     */
    public abstract void forceFinished(boolean finished);

    /**
     * Called when the view wants start scroll.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
                               int minX, int maxX, int minY, int maxY,
                               int maxOverX, int maxOverY);

    /**
     * Called on every animation frame to check the engine for position changes.
     */
    public abstract boolean computeScrollOffset();

    /**
     * Called to check the current X.
     */
    public abstract int getCurrX();

    /**
     * Called to check the current Y.
     */
    public abstract int getCurrY();

    /**
     * Called to check if the view is scrolling.
     */
    public abstract boolean isFinished();
}
