/*
 * Checks RangeSeekBar on a 1000 by 60 pixel bar that is measured and laid out by hand, so that
 * valueToX maps values to real pixels. bar() builds a range from 0 to max with a 3000 shortest
 * cut. One test sets selected values in code and reads back how they are clamped. The other feeds
 * a down, move and up sequence and records what the change listener receives.
 */
package com.zalvodex.mobile.media;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    private RangeSeekBar bar(long max) {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication(), 0L, max);
        // Minimum gap between the two thumbs, in the units of the range: 3000 on a range of 10000.
        bar.setMin_cut_time(3000L);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 60);
        return bar;
    }

    @Test
    public void selectionStaysInsideTheVideoAndKeepsTheShortestCut() {
        RangeSeekBar bar = bar(10000L);
        // 20000 lies beyond the 10000 maximum and is clamped to it.
        bar.setSelectedMaxValue(20000L);
        assertEquals(10000L, bar.getSelectedMaxValue());
        // 9000 would leave only 1000 before the max of 10000, under the 3000 shortest cut, so the
        // min is held at 10000 - 3000 = 7000.
        bar.setSelectedMinValue(9000L);
        assertEquals(7000L, bar.getSelectedMinValue());
        // With min at 7000 the lowest allowed max is 7000 + 3000 = 10000, so 1000 leaves it at
        // 10000.
        bar.setSelectedMaxValue(1000L);
        assertEquals(10000L, bar.getSelectedMaxValue());
    }

    @Test
    public void draggingTheNearerThumbReportsPressMoveAndRelease() {
        RangeSeekBar bar = bar(10000L);
        final List<Integer> actions = new ArrayList<>();
        final List<RangeSeekBar.Thumb> thumbs = new ArrayList<>();
        // Asks for moves to be reported as well, so press, move and release each reach the
        // listener: three calls.
        bar.setNotifyWhileDragging(true);
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar b, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressThumb) {
                actions.add(action);
                thumbs.add(pressThumb);
            }
        });
        long t = SystemClock.uptimeMillis();
        float right = bar.valueToX(10000L);
        // The press lands on the max thumb's x at 10000, so that thumb is the one dragged.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.valueToX(5000L), 30, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.valueToX(5000L), 30, 0));

        assertEquals(3, actions.size());
        assertEquals(RangeSeekBar.Thumb.MAX, thumbs.get(1));
        // A tolerance of 20 covers rounding between pixels and values.
        assertEquals(5000L, bar.getSelectedMaxValue(), 20L);
        assertEquals(0L, bar.getSelectedMinValue());
    }
}
