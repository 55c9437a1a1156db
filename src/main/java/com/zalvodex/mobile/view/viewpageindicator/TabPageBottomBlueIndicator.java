/*
 * Reuses the parent's tab row and selection state and only adds the bar, which dispatchDraw paints
 * after the tabs, over the tab at getSelectedTab.
 */
package com.zalvodex.mobile.view.viewpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The blue tab row with a blue bar along its bottom edge under the current tab.
 */
public class TabPageBottomBlueIndicator extends TabPageBlueIndicator {

    private final Paint barPaint = new Paint();
    private final int barHeight;

    public TabPageBottomBlueIndicator(Context context) {
        this(context, null);
    }

    public TabPageBottomBlueIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFF1E88E5);
        // 3 dp in pixels, for example 6 px at density 2.0.
        barHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Repaints so the bar moves to the new page.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null for an index outside the tabs, and then no bar is drawn.
        View tab = getChildAt(getSelectedTab());
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - barHeight, tab.getRight(), getHeight(), barPaint);
        }
    }
}
