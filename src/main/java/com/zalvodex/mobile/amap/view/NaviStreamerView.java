/*
 * Draws a vertical bar of traffic segments, each segment's height proportional to its length and
 * its colour picked by its status. setRouteState copies the given statuses into the view's own
 * list and asks for a redraw. onDraw then sums the lengths and stacks the segments across the full
 * view height at a fixed width of 17 dp. A null or empty list, or a total length of zero, draws
 * nothing.
 */
package com.zalvodex.mobile.amap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.navi.model.AMapTrafficStatus;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class NaviStreamerView extends View {
    private List<AMapTrafficStatus> trafficStatuses = new ArrayList<>();
    // Color resources indexed by traffic status
    private int[] statusColors = {
            2131558489,
            2131558486,
            2131558488,
            2131558487,
            2131558546
    };
    /**
     * Created on the first draw and reset before each segment, so one Paint serves every segment.
     */
    private Paint paint;

    public NaviStreamerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRouteState(List<AMapTrafficStatus> result) {
        // The view keeps its own copy, so later changes to the caller's list do not alter the
        // drawing until setRouteState is called again.
        trafficStatuses.clear();
        if (result != null && result.size() > 0) {
            trafficStatuses.addAll(result);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (trafficStatuses != null && trafficStatuses.size() > 0) {
            float sumLength = 0;
            for (AMapTrafficStatus trafficStatus : trafficStatuses) {
                sumLength += trafficStatus.getLength();
            }
            // Guards the division by sumLength below.
            if (sumLength > 0) {
                float w = ScreenUtils2.dp2px(17f);
                float height = getHeight();
                float start = 0;
                float end = 0;
                // Segments are drawn top-down from the last one; the outer segments get rounded ends
                for (int i = trafficStatuses.size() - 1; i >= 0; i--) {
                    AMapTrafficStatus trafficStatus = trafficStatuses.get(i);
                    // Worked numbers: lengths [300, 100] and a height of 400 px draw the last
                    // segment from 0 to 100 and then the first from 100 to 400.
                    end += height * (trafficStatus.getLength() / sumLength);
                    if (paint == null) {
                        paint = new Paint();
                    } else {
                        paint.reset();
                    }
                    paint.setColor(getResources().getColor(statusColors[trafficStatus.getStatus()]));

                    if (i == trafficStatuses.size() - 1) {
                        Path path = new Path();
                        RectF rectF = new RectF(0, start, w, end);
                        // The radii are four x/y pairs for top-left, top-right, bottom-right and
                        // bottom-left, so the top segment gets 10 px rounded top corners. With a
                        // single segment only this branch runs, so only its top is rounded.
                        path.addRoundRect(rectF, new float[]{10, 10, 10, 10, 0, 0, 0, 0}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                    } else if (i == 0) {
                        Path path = new Path();
                        RectF rectF = new RectF(0, start, w, end);
                        // The bottom segment gets 10 px rounded bottom corners only.
                        path.addRoundRect(rectF, new float[]{0, 0, 0, 0, 10, 10, 10, 10}, Path.Direction.CW);
                        canvas.drawPath(path, paint);
                    } else {
                        canvas.drawRect(0, start, w, end, paint);
                    }
                    // start moves to this segment's end, so the next rect begins exactly where
                    // this one stopped.
                    start += height * (trafficStatus.getLength() / sumLength);
                }
            }
        }
    }
}
