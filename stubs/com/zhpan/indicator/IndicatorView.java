// Stand-in for the banner indicator (com.zhpan.indicator, not served): one dot per page, the current one in the checked colour.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zhpan.indicator.base.BaseIndicatorView;

public class IndicatorView extends BaseIndicatorView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int normalColor = 0x8C6C6D72;
    private int checkedColor = 0x8C18171C;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(getPageSize(), 1);
        setMeasuredDimension((int) (radius * 2 * (2 * count - 1)), (int) (radius * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getPageSize(); i++) {
            paint.setColor(i == getCurrentPosition() ? checkedColor : normalColor);
            canvas.drawCircle(radius + i * radius * 4, radius, radius, paint);
        }
    }
}
