/*
 * Drawing and hit-testing share one layout: day d sits in cell firstDayColumn + d - 1, at column
 * cell % 7 and row cell / 7, with cells getWidth()/7 wide and getHeight()/getWeekCount() tall.
 * month and today start as the current ones; setYearAndMonth, setSelection and reset redraw.
 * decors and the day data provider are read on each draw, so their changes show only after the
 * next invalidate. Taps go through setSelection, which tells the listener whether the change came
 * from the user or from code.
 */
package com.zalvodex.mobile.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;

/**
 * One month as a grid of 7 columns and up to 6 weeks. A tap selects a day; today is ringed, the
 * selection filled, decorated days take their text colour and mark, a festival name shows under
 * the day number. getMonth() is 0-11.
 */
public class MonthView extends View {

    public interface OnSelectionChangeListener {
        void onSelectionChanged(MonthView monthView, CalendarDay now, CalendarDay last, boolean fromUser);
    }

    public interface DayDataProvider {
        DayFestivalBean getDayFestival(CalendarDay calendarDay);

        DayEventBean getDayEvent(CalendarDay calendarDay);
    }

    private CalendarMonth month = new CalendarMonth();
    /**
     * Fixed at construction; setToday replaces it but does not redraw by itself.
     */
    private CalendarDay today = new CalendarDay();
    private CalendarDay selection;
    private CalendarDecorator decors;
    private OnSelectionChangeListener selectionListener;
    private DayDataProvider dayDataProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    /** Clears the selection. */
    public void reset() {
        selection = null;
        invalidate();
    }

    public void setToday(CalendarDay today) {
        this.today = today;
    }

    public void setYearAndMonth(CalendarMonth month) {
        this.month = month;
        invalidate();
    }

    public CalendarMonth getCalendarMonth() {
        return month;
    }

    public int getYear() {
        return month.getYear();
    }

    public int getMonth() {
        // Converts CalendarMonth's 1-12 to 0-11, Calendar style.
        return month.getMonth() - 1;
    }

    public void setDecors(CalendarDecorator decors) {
        this.decors = decors;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    public void setOnGetMonthDayData(DayDataProvider provider) {
        this.dayDataProvider = provider;
    }

    public CalendarDay getSelection() {
        return selection;
    }

    public void setSelection(CalendarDay day, boolean fromUser) {
        CalendarDay last = selection;
        // The listener is told even when the day equals the previous selection or lies outside the
        // shown month.
        selection = day;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(this, day, last, fromUser);
        }
    }

    public int getWeekCount() {
        // Ceiling of used cells over 7: a 31-day month starting in column 5 gives (5+31+6)/7 = 6
        // weeks.
        return (month.getFirstDayColumn() + month.getDayCount() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height, cells are square: a 700-pixel width gives 100 per cell and 500
        // for a five-week month.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / 7 * getWeekCount();
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        // max(1, …) keeps a zero week count from dividing by zero.
        return getHeight() / (float) Math.max(1, getWeekCount());
    }

    /** The day under a point, or null. */
    public CalendarDay dayAt(float x, float y) {
        // Row times 7 plus column, minus the first column, gives the 0-based day: with first
        // column 3, a tap in row 1 column 2 is 7+2-3 = 6, day 7. x and y are checked separately
        // because the int cast truncates small negatives to 0.
        int index = (int) (y / cellHeight()) * 7 + (int) (x / cellWidth()) - month.getFirstDayColumn();
        if (x < 0 || y < 0 || x >= getWidth() || index < 0 || index >= month.getDayCount()) {
            return null;
        }
        return new CalendarDay(month.getYear(), month.getMonth(), index + 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift selects; returning true for every event keeps the down event, so the up
        // arrives here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CalendarDay day = dayAt(event.getX(), event.getY());
            if (day != null) {
                setSelection(day, true);
                // Reports the tap as a click, for click listeners and accessibility.
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = cellWidth();
        float h = cellHeight();
        // Numbers take a third of the smaller cell side; festival names take 0.6 of that.
        float textSize = Math.min(w, h) / 3;
        int first = month.getFirstDayColumn();
        for (int d = 1; d <= month.getDayCount(); d++) {
            int cell = first + d - 1;
            float cx = (cell % 7 + 0.5f) * w;
            float cy = (cell / 7 + 0.5f) * h;
            CalendarDay day = new CalendarDay(month.getYear(), month.getMonth(), d);
            // Gray unless the decoration gives a nonzero colour; 0 counts as unset.
            int textColor = Color.GRAY;
            CalendarDecorator.DecorStyle style = decors != null ? decors.getDecor(day) : null;
            if (style != null && style.getTextColor() != 0) {
                textColor = style.getTextColor();
            }
            // Selection wins over today: a selected today is filled, not ringed, and its text
            // turns white over any decorated colour.
            if (day.equals(selection)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(cx, cy, Math.min(w, h) / 2.4f, paint);
                textColor = Color.WHITE;
            } else if (day.equals(today)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(cx, cy, Math.min(w, h) / 2.4f, paint);
            }
            // Restores fill style, since the ring left the shared paint in stroke mode.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            // drawText's y is the baseline, so the number sits just above the cell centre.
            canvas.drawText(String.valueOf(d), cx, cy, paint);
            DayFestivalBean festival = dayDataProvider != null ? dayDataProvider.getDayFestival(day) : null;
            if (festival != null && festival.getShowName() != null) {
                paint.setTextSize(textSize * 0.6f);
                // Uses the day's text colour, one full text size below the number's baseline.
                canvas.drawText(festival.getShowName(), cx, cy + textSize, paint);
            }
            if (style != null && style.isShowMark()) {
                // The dot sits h/2.8 below centre, near the cell's lower edge, with radius 1/16 of
                // the smaller side, in the fill style set above.
                paint.setColor(style.getMarkColor());
                canvas.drawCircle(cx, cy + h / 2.8f, Math.min(w, h) / 16, paint);
            }
        }
    }
}
