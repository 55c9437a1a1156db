/*
 * Adapts the platform Scroller to ScrollerCompat by forwarding each call to one Scroller it owns.
 * The factory picks this class below Gingerbread.
 */
package app.view.scroll;

import android.content.Context;
import android.widget.Scroller;

/**
 * The implementation of can scroller for API level 8 and below.
 */
public class ScrollerImpl extends ScrollerCompat {

    public final Scroller scroller;

    public ScrollerImpl(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY,
                      int before, int after) {
        // The before and after overscroll arguments are dropped, because Scroller.fling accepts
        // only start, velocity and bounds.
        scroller.fling(startX, startY, velocityX, velocityY,
                minX, maxX, minY, maxY);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }
}
