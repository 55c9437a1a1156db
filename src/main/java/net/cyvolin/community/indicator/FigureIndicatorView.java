/*
 * Draws a page indicator as a rounded translucent box with the text current/total centred in it.
 * The page position and count come from the base indicator class. The colours, radius and text
 * size live in public fields that are read on every draw, so the setters change the look from the
 * next draw on.
 */
package net.cyvolin.community.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.zhpan.indicator.base.BaseIndicatorView;

import net.cyvolin.base.utils.ScreenUtils2;

public class FigureIndicatorView extends BaseIndicatorView {
    public int radius = ScreenUtils2.dp2px(10.0F);
    public int backgroundColor = Color.parseColor("#66000000");
    public int textColor = Color.WHITE;
    public int textSize = ScreenUtils2.sp2px(14.0F);
    public Paint paint;

    public FigureIndicatorView(Context context) {
        this(context, null);
    }

    public FigureIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FigureIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.backgroundColor);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, this.radius, this.radius, this.paint);
        this.paint.setColor(textColor);
        this.paint.setTextSize(textSize);
        // The position is zero-based, so position 0 of 5 pages shows 1/5.
        String showText = (this.getCurrentPosition() + 1) + "/" + this.getPageSize();
        int x = (int)this.paint.measureText(showText);
        Paint.FontMetricsInt fontMetrics = this.paint.getFontMetricsInt();
        // Centres the text box vertically; with height 56, top -15 and bottom 4 this gives (56 - 4
        // - 15) / 2 = 18, then 18 + 15 = 33.
        int baseline = (this.getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(showText, (this.getWidth() - x) / 2, baseline, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size ignores the measure specs: 40dp wide and two radii tall, so each short side of
        // the box is a full half circle.
        this.setMeasuredDimension(ScreenUtils2.dp2px(40.0F), this.radius *2);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
