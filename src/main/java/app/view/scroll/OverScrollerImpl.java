package app.view.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

/**
 * The implementation of can scroller for API level 9 and above.
 */
@TargetApi(9)
public class OverScrollerImpl extends ScrollerCompat {

    /**
     * Created once per instance. Every call below forwards to it.
     */
    public final OverScroller scroller;

    /**
     * When set, the next {@link #computeScrollOffset()} runs one extra
     * update on the scroller before the one whose result is returned.
     */
    public boolean needsFinishCheck = false;

    public OverScrollerImpl(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY,
                      int before, int after) {
        // The last two arguments are passed through as OverScroller's horizontal and vertical
        // overscroll ranges.
        scroller.fling(startX, startY, velocityX, velocityY,
                minX, maxX, minY, maxY, before, after);
    }

    @Override
    public boolean computeScrollOffset() {
        // One extra step is consumed before the returned one. The flag clears itself, so this
        // happens once per setting.
        if (needsFinishCheck) {
            scroller.computeScrollOffset();
            needsFinishCheck = false;
        }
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
