/*
 * Draws the 27 index letters in equal rows and maps the touch position to one of them. The chosen
 * field ties drawing to touch: each event updates it and then redraws. Only a change of row
 * reports to the listener and to the optional preview TextView, and lifting clears both.
 */
package com.cyvolin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of the letters A to Z and #. Touching or sliding over it reports the letter under the
 * finger (once per change) and shows it in the given TextView until the finger lifts.
 */
public class IndexSideBar extends View {

    /**
     * There are 27 entries, and their count sets both the row height in onDraw and the index
     * mapping in onTouchEvent.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * A value of -1 means that no letter is highlighted; otherwise it is the index into LETTERS of
     * the letter last reported.
     */
    private int chosen = -1;

    public IndexSideBar(Context context) {
        this(context, null);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 is scaled by scaledDensity, as for sp, so the letters follow the user's font size
        // setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a height of 540 px gives rows of 20 px each.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // Shifting by half of ascent plus descent centres each glyph vertically in its row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 250 on a 540 px view gives 250 / 540 * 27 = 12.5, which truncates to 12
        // (M). The cast truncates toward zero, so y -10 gives -0.5 and still maps to A. Further
        // up, or at or below the bottom, the index falls outside 0..26 and is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and hides the preview, but the
                // listener is not told.
                chosen = -1;
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // Only a new row reports, so sliding within one letter does not repeat the
                // callback or reset the preview text.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Returning true for every event, DOWN included, keeps the later move and up events of the
        // gesture coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
