/*
 * Vertical index bar that draws "#" and A to Z in equal rows and maps a finger's vertical position
 * to one of them. dispatchTouchEvent turns each down or move event into a row index. When the
 * finger enters a new row it tells the listener, stores the row in selectedIndex and asks for a
 * redraw. onDraw reads selectedIndex to bold that row, and lifting or cancelling the touch clears
 * it.
 */
package com.zalvodex.mobile.amap.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class IndexSideBar extends View {
    // 触摸事件
    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // "#" 和 26个字母
    public static String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z" };
    /**
     * Row under the finger, or -1 while nothing is touched.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();
    public Context context;

    public IndexSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IndexSideBar(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            int index = selectedIndex;
            OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            // Scales the touch's share of the view height to a row: with height 540 and 27
            // entries, y 100 gives 100 / 540 * 27 = 5, which is "E". A small negative y truncates
            // toward zero and lands on row 0.
            final int touchedIndex = (int) ((event.getY() / getHeight()) * letters.length);
            if (index != touchedIndex) {
                // Rows outside the array are ignored. Without a listener the selection is neither
                // stored nor redrawn.
                if (listener != null && touchedIndex >= 0 && touchedIndex < letters.length) {
                    listener.onLetterChanged(letters[touchedIndex]);
                    selectedIndex = touchedIndex;
                    invalidate();
                }
            }
        }
            break;
        case MotionEvent.ACTION_MOVE: {
            int index = selectedIndex;
            OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            final int touchedIndex = (int) ((event.getY() / getHeight()) * letters.length);
            if (index != touchedIndex) {
                if (listener != null && touchedIndex >= 0 && touchedIndex < letters.length) {
                    listener.onLetterChanged(letters[touchedIndex]);
                    selectedIndex = touchedIndex;
                    invalidate();
                }
            }
        }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            selectedIndex = -1;
            invalidate();
        }
        // Returning true for every action keeps the gesture's later move and up events coming to
        // this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: with height 545 each row is 20 pixels and the leftover 5 pixels stay
        // empty at the bottom.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(context.getResources().getColor(R.color.main_blue));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(ScreenUtils2.sp(14));
            paint.setColor(Color.parseColor("#3399ff"));
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of row i, so "A" (i 1) lands at 40 when rows are 20
            // tall.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the fake-bold flag, so only the selected row is drawn bold.
            paint.reset();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dispatchTouchEvent above never calls super, so the framework's touch dispatch does not
        // reach this method for this view.
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onLetterChanged(String s);
    }
}
