/*
 * A ProgressBar that also writes the current percentage as text beside the filled part. setMax and
 * setProgress copy their values into float fields before delegating. onDraw uses those fields to
 * compute the ratio and place the label just right of the progress edge, or against the right edge
 * when it would not fit.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zalvodex.mobile.R;

public class ScaleProgressBar extends ProgressBar {

    public Paint paint;

    public float progressValue;
    public float maxValue;

    public final int textSize;

    public ScaleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.scaleprogressbar_text_size);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        paint.setColor(0xff000000);
        paint.setTextSize(textSize);

        float ratio = (float) (progressValue * 1.0 / maxValue);
        float textWidth = paint.measureText(String.format("%.0f", ratio * 100) + "%") + textSize / 2;
        float progressX = (int) (getWidth() * ratio);
        float textX;
        // Example: width 300 and ratio 0.9 give progressX 270. If the text plus half a textSize is
        // 50 px wide, only 30 px remain, so the text is drawn at 250 rather than at 270 +
        // textSize/2.
        textX = (getWidth() - progressX) < textWidth ? getWidth() - textWidth : (progressX + textSize / 2);

        canvas.drawText(String.format("%.0f", ratio * 100) + "%", textX, textSize,
                paint);
    }

    @Override
    public synchronized void setMax(int max) {

        maxValue = max;
        super.setMax(max);
    }

    @Override
    public synchronized void setProgress(int progress) {

        progressValue = progress;
        super.setProgress(progress);
    }
}
