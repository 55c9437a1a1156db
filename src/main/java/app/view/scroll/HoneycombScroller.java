package app.view.scroll;

import android.annotation.TargetApi;
import android.content.Context;

/**
 * The scroller for API level 14 and above: OverScroller without the extra finish step.
 */
@TargetApi(14)
public class HoneycombScroller extends OverScrollerImpl {

    public HoneycombScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
