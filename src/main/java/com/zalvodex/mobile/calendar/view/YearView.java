/*
 * Each month cell is split into an 8 by 8 grid of small cells: the title sits in the top rows,
 * days start at row 2 in 7 columns, and the half-cell left offset centres them. onMeasure makes
 * the height 4/3 of the width unless the height is exact; onTouchEvent turns a finger lift into a
 * month through monthAt, and onDraw asks decors for each day's style.
 */
package com.zalvodex.mobile.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One year as 12 small months in 3 columns and 4 rows; a tap on a month reports it (month 1-12).
 * Decorated days show their mark colour.
 */
public class YearView extends View {

    public interface OnMonthClickListener {
        void onMonthClick(YearView yearView, CalendarMonth month);
    }

    private int year = new CalendarMonth().getYear();
    private CalendarDecorator decors;
    private OnMonthClickListener monthClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YearView(Context context) {
        this(context, null);
    }

    public YearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        invalidate();
    }

    public void setDecors(CalendarDecorator decors) {
        this.decors = decors;
        invalidate();
    }

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        this.monthClickListener = listener;
    }

    /** The month (1-12) under a point, or 0. */
    public int monthAt(float x, float y) {
        // Point (250, 150) in a 300 by 400 view gives col 2 and row 1, so month 1*3+2+1 = 6. The
        // explicit x < 0 and y < 0 checks are needed because the int cast rounds -0.5 toward zero,
        // into column 0.
        int col = (int) (x / (getWidth() / 3f));
        int row = (int) (y / (getHeight() / 4f));
        if (x < 0 || y < 0 || col > 2 || row > 3) {
            return 0;
        }
        return row * 3 + col + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 4 / 3;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int month = monthAt(event.getX(), event.getY());
            if (month > 0 && monthClickListener != null) {
                monthClickListener.onMonthClick(this, new CalendarMonth(year, month));
            }
        }
        // Every event is consumed, since a view that refuses ACTION_DOWN gets no ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mw = getWidth() / 3f;
        float mh = getHeight() / 4f;
        float cw = mw / 8f;
        float ch = mh / 8f;
        for (int m = 1; m <= 12; m++) {
            float left = ((m - 1) % 3) * mw + cw / 2;
            float top = ((m - 1) / 3) * mh;
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(ch * 1.2f);
            canvas.drawText(m + "月", left + cw, top + ch * 1.2f, paint);
            CalendarMonth month = new CalendarMonth(year, m);
            int first = month.getFirstDayColumn();
            paint.setTextSize(ch * 0.8f);
            for (int d = 1; d <= month.getDayCount(); d++) {
                // If day 1 sits in column 3, day 5 lands in cell 7: column 0 of week row 1, drawn
                // at top + 3.5 ch.
                int cell = first + d - 1;
                float cx = left + (cell % 7 + 0.5f) * cw;
                float cy = top + (cell / 7 + 2.5f) * ch;
                CalendarDecorator.DecorStyle style = decors != null ? decors.getDecor(new CalendarDay(year, m, d)) : null;
                if (style != null && style.isShowMark()) {
                    paint.setColor(style.getMarkColor());
                    // The mark is drawn before the digit and raised by 0.3 ch, so it sits behind
                    // the number around its middle.
                    canvas.drawCircle(cx, cy - ch * 0.3f, ch * 0.45f, paint);
                }
                // A text colour of 0 counts as unset and falls back to gray, as does a missing
                // style.
                paint.setColor(style != null && style.getTextColor() != 0 ? style.getTextColor() : Color.GRAY);
                canvas.drawText(String.valueOf(d), cx, cy, paint);
            }
        }
    }
}
