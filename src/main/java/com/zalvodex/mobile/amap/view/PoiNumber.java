/*
 * Circular number badge that sizes itself around a short text. The constructor builds the paints,
 * then layoutText measures the text, takes a radius from its larger dimension and puts the center
 * at (radius, radius). measureDimension falls back to that diameter when the parent leaves a side
 * unconstrained, and onDraw draws num at the computed position. setNum changes the text and its
 * position but leaves radius and center as they were.
 */
package com.zalvodex.mobile.amap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class PoiNumber extends View {
    public float centerX;
    public float centerY;
    public float textWidth;
    public float textHeight;
    public float radius;
    public float textX;
    public float textY;
    public Paint bgPaint;
    public Paint textPaint;
    public String num = "00";

    public Context context;

    public PoiNumber(Context context) {
        this(context, null);
    }

    public PoiNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initPaints must run first, because layoutText measures with textPaint.
        initPaints();
        layoutText();
    }

    public final void layoutText() {
        textWidth = textPaint.measureText(num);
        textHeight = (float) Math
                .ceil(Math.ceil(textPaint.descent() - textPaint.ascent()));
        // The radius is half the larger of text width and text height, plus dp(3); width 14 and
        // height 16 give 8 + dp(3).
        radius = textWidth / 2 + ScreenUtils2.dp(3);
        if (textHeight > textWidth) {
            radius = textHeight / 2 + ScreenUtils2.dp(3);
        }
        centerX = radius;
        centerY = radius;
        textX = centerX - textWidth / 2;
        textY = centerY + textHeight / 2;
    }

    public final void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(getResources().getColor(R.color.amap_poinumber_bg));
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.my_setting_gray));
        textPaint.setTextSize(ScreenUtils2.sp(12));
    }

    public final int measureDimension(int measureSpect) {
        int size = 0;
        int measureSpectModel = MeasureSpec.getMode(measureSpect);
        size = MeasureSpec.getSize(measureSpect);
        switch (measureSpectModel) {
        // EXACTLY and AT_MOST both keep the size the parent gave.
        case MeasureSpec.EXACTLY:
            break;
        case MeasureSpec.AT_MOST:
            break;
        case MeasureSpec.UNSPECIFIED:
            // This branch serves both axes, so an unconstrained width also becomes the diameter
            // plus vertical padding. The cast truncates radius before doubling, so 10.7 yields 20.
            size = (int) radius * 2 + getPaddingBottom() + getPaddingTop();
            break;
        default:
            size = 0;
            break;
        }
        return size;
    }

    public void refresh() {
        // postInvalidate only schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(num)) {
            canvas.drawText(num, textX, textY, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpect, int heightMeasureSpect) {
        super.onMeasure(widthMeasureSpect, heightMeasureSpect);
        setMeasuredDimension(measureDimension(widthMeasureSpect),
                measureDimension(heightMeasureSpect));
    }

    /**
     * Nothing is remeasured or redrawn here; refresh() requests the redraw.
     */
    public void setNum(String num) {
        this.num = num;
        textWidth = textPaint.measureText(num);
        textHeight = textPaint.descent() - textPaint.ascent();
        // Small dp offsets nudge the text left and up from the plain centering in layoutText, and
        // textHeight is not rounded up here.
        textX = centerX - textWidth / 2 - ScreenUtils2.dp(0.5f);
        textY = centerY + textHeight / 2 - ScreenUtils2.dp(2);
    }
}
