/*
 * Draws one row of the color picker: a small filled circle in the given color, its name to the
 * right, and a check image at the right edge when checked. onMeasure fixes the size, and each
 * setter stores the new value and calls invalidate() so onDraw repaints with it.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class ColorSelectorView extends View {
    public Paint paint;
    public RectF rect;
    public Bitmap selectedBitmap;
    public boolean checked = false;
    public int color = 0xffffff;
    public String colorText;

    public ColorSelectorView(Context context, int color,
                             String colorText) {
        super(context);
        this.color = color;
        this.colorText = colorText;
        initPaint(context);
    }
    public final void initPaint(Context context) {

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        rect = new RectF();
        setWillNotDraw(false);
        // Decoded once per view and reused by every onDraw while checked.
        selectedBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.my_navigation_list_select);

    }



    @Override
    public void onDraw(Canvas canvas) {

        // The circle is 16dp square, its left edge 32dp left of the center, spanning 17dp to 33dp
        // down; the text starts 26dp right of that left edge on a baseline at 32dp.
        int startX = getWidth() / 2 - ScreenUtils2.dipToPixels(32);
        rect.set(startX, ScreenUtils2.dpToPixels(17), startX
                + ScreenUtils2.dpToPixels(16), ScreenUtils2.dpToPixels(33));
        paint.setColor(color);
        canvas.drawOval(rect, paint);
        // Only an opaque white swatch gets a gray outline; the style goes back to FILL because the
        // same paint fills the circle on the next draw.
        if (color == 0xffffffff) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff909090);
            canvas.drawOval(rect, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(getResources().getColor(R.color.txt_color_title));
        paint.setTextSize(ScreenUtils2.dipToPixels(16));
        canvas.drawText(colorText, startX + ScreenUtils2.dpToPixels(26),
                ScreenUtils2.dpToPixels(32), paint);

        if (checked) {
            // The check image is right-aligned 10px from the edge and centered vertically; this
            // reuses rect, which onDraw sets again for the circle before drawing it the next time.
            rect.set(getWidth() - selectedBitmap.getWidth() - 10, getHeight()
                    / 2 - selectedBitmap.getHeight() / 2, getWidth() - 10,
                    getHeight() / 2 + selectedBitmap.getHeight() / 2);
            canvas.drawBitmap(selectedBitmap, null, rect, paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs: the view is always the screen width less 5dp wide and 50dp
        // tall.
        setMeasuredDimension(ScreenUtils2.getScreenWidth()
                - ScreenUtils2.dpToPixels(5), ScreenUtils2.dpToPixels(50));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setRoundColor(int color) {

        this.color = color;

        invalidate();
    }

    public void setColorText(String text) {

        this.colorText = text;

        invalidate();
    }
}
