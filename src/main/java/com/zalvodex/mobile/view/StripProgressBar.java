/*
 * A horizontal bar view: a light grey track with a fill whose length grows with progress over max,
 * a label at the left, and the formatted value plus unit ending at the right end of the fill. Only
 * the seven-argument constructor sets text, unit and textSize. onDraw reads text and unit, so
 * views built another way need those set before they are first drawn.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;

public class StripProgressBar extends View {

    public Paint paint;
    public float progress;
    public float max;
    public int textSize;
    public String text;
    public String unit;
    public float value;
    public boolean highlighted;

    public StripProgressBar(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public StripProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public StripProgressBar(Context c, float progress, float max, String unit, boolean highlighted, String text, float value) {
        this(c);
        this.text = text;
        this.progress = progress;
        this.max = max;
        this.unit = unit;
        this.value = value;
        this.highlighted = highlighted;
        this.textSize = c.getResources().getDimensionPixelSize(R.dimen.stripprogressbar_text_size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFEEEEEE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // minimum bar width: room for the label on the left and the value with its unit on the right
        int textpadding = text.toCharArray().length * textSize / 2;
        // Reserves about five and a half text sizes for the value plus the unit's width.
        // measureText uses the paint's current size, which is the Paint default on the first draw
        // and the smaller unit size left by the previous draw after that.
        int valuepadding = (int) (this.textSize * 5 + this.textSize / 2 + paint.measureText(this.unit));
        int barwidth = textpadding + this.textSize + valuepadding;

        // The ratio is capped at 1.0, and a positive progress over a max of 0 gives infinity and
        // also caps to 1.0. Fill starts at barwidth so label and value fit: barwidth 200 in a
        // 600-pixel view at ratio 0.5 ends at 200 + 400 × 0.5 = 400.
        double temp = (1.0 * progress / max) > 1.0 ? 1.0 : (1.0 * progress / max);
        int pos = barwidth + (int) ((getWidth() - barwidth) * temp);

        paint.setColor((highlighted) ? 0xFFFEA757 : 0xFFA0A0A0);
        canvas.drawRect(0, 0, pos, getHeight(), paint);

        paint.setColor(0xFFEEEEEE);
        paint.setTextSize(textSize);
        canvas.drawText(text, textSize / 2, getHeight() / 2 + textSize / 2, paint);

        // A negative value is shown as a dash; any other value has its float string passed through
        // trimTrailingZeroes.
        String valuestr = (value < 0) ? "-" : NumberFormatUtils.trimTrailingZeroes(value + "");
        // The value is right-aligned so that value plus unit ends half a text size before pos. The
        // unit then follows the value at textSize minus 3, placed using widths measured at full
        // size.
        canvas.drawText(valuestr, pos - paint.measureText(valuestr + unit) - textSize / 2, getHeight() / 2 + textSize / 2, paint);

        paint.setTextSize(textSize - 3);
        canvas.drawText(unit, pos - paint.measureText(valuestr + unit) - textSize / 2 + paint.measureText(valuestr), getHeight() / 2 + textSize / 2, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
