// Stand-in for the banner indicator (com.zhpan.indicator, not served): a view that knows the page count and the page shown.
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseIndicatorView extends View {

    private int pageSize;
    private int currentPosition;

    public BaseIndicatorView(Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void onPageSelected(int position) {
        this.currentPosition = position;
        invalidate();
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }
}
