/*
 * Draws a vertical strip of the index letters in LETTERS and reports which letter a finger is
 * over. onDraw splits the view height into equal slots, one per entry, and paints each letter
 * centred in its slot. dispatchTouchEvent maps the touch y-coordinate back to a slot with the same
 * proportion, so slot size and hit areas always match. Both methods share selectedIndex: touches
 * set it and trigger a redraw, and lifting the finger resets it to -1. A listener set through
 * setOnTouchingLetterChangedListener receives each newly entered letter.
 */
package com.zalvodex.mobile.me;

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

public class IndexBar extends View {
    // 索引字母，最后一个为"#"
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};

    public Paint paint;
    public OnLetterChangedListener listener;
    public Context context;
    /**
     * Slot currently under the finger; onDraw draws that letter with fake bold text.
     */
    public int selectedIndex = -1;// -1表示没有字母选中

    public IndexBar(Context context) {
        super(context);
        paint = new Paint();
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: a 540 px bar gives 540 / 27 = 20 px per letter, and any remainder is
        // left blank below the last entry.
        int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.argb(0x90, 0, 0, 0));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(21);
            paint.setColor(getContext().getResources().getColor(R.color.main_blue));
            // 选中的状态
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Baseline at the bottom of slot i, so with 20 px slots "A" sits on y = 20 and "#" on
            // y = 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Clearing the paint keeps the fake-bold flag of the selected letter from carrying
            // over to the letters after it.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();  //拿到当前的坐标
        final int oldSelectedIndex = selectedIndex;
        final OnLetterChangedListener listener = IndexBar.this.listener;
        // Same proportion as onDraw: y = 100 on a 540 px bar gives (int)(100 / 540 * 27) = 5,
        // which is "F". Touches above the top or below the bottom give indices outside the array,
        // and the range checks below ignore them.
        final int letterIndex = (int) (y / getHeight() * LETTERS.length);  // 级别换算出坐标， 是哪一个字母。

        switch (action) {
            // Because ACTION_UP resets the selection to -1, each new press reports its letter even
            // if it is the same one as last time.
            case MotionEvent.ACTION_DOWN:
                // 若两次点击位置字母相同，则不回调
                if (oldSelectedIndex != letterIndex && listener != null ) {
                    if(letterIndex>=0&&letterIndex<LETTERS.length){
                        listener.onLetterChanged(LETTERS[letterIndex]);
                        selectedIndex = letterIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Reports only when the finger crosses into a different slot, so sliding within
                // one letter produces a single callback.
                if (oldSelectedIndex != letterIndex && listener != null ) {
                    // 防止越界
                    if (letterIndex >= 0 && letterIndex < LETTERS.length) {
                        listener.onLetterChanged(LETTERS[letterIndex]);
                        selectedIndex = letterIndex;
                        invalidate();// 重绘 也就是触发onDraw
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 恢复现场，将没有字母点击过得颜色样式画上去。
                selectedIndex = -1;
                invalidate();
                break;

        }
        // Returning true consumes every event, so the strip keeps receiving the rest of the
        // gesture.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Only one listener is kept, and a later call replaces it. With null, touches neither fire
     * callbacks nor change the selection.
     */
    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
