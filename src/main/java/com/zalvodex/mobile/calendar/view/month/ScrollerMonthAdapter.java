/*
 * Backs a vertical list with one item per month, from the range's start year through its end year,
 * trimmed by startOffset and endOffset. Binding turns a list position into a year and month, sets
 * that month on the item's MonthView, and writes a sized title and the month's trip totals. Each
 * MonthView reads per-day festivals and events through dayDataProvider and draws styles from one
 * shared decorator, which setDayEvents refills. updateYearRange must run before any item appears,
 * and the data setters trigger a full rebind.
 */
package com.zalvodex.mobile.calendar.view.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.DayFestivalBean;
import com.zalvodex.mobile.calendar.entity.MonthEventBean;
import com.zalvodex.mobile.calendar.entity.TripEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarDecorator;
import com.zalvodex.mobile.calendar.view.CalendarMonth;
import com.zalvodex.mobile.calendar.view.MonthView;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.NumberFormatUtils;

import java.util.Map;

/**
 * desc   : 滚动月视图列表适配器
 */

public class ScrollerMonthAdapter extends RecyclerView.Adapter<ScrollerMonthAdapter.ViewHolder> {


    /**
     * Number of leading months of the start year to skip; -1 turns this trimming off. At 0 the
     * list begins in January.
     */
    public final Integer startOffset = 0;
    /**
     * Zero-based index of the last month shown in the end year; -1 turns this trimming off. At 11
     * the list ends with December, so nothing is cut.
     */
    public final Integer endOffset = 11;

    public ScrollerMonthViewClickListener clickListener;

    public Context context;
    /**
     * One decorator object shared by every MonthView this adapter creates, so styles added later
     * reach views that already exist.
     */
    public CalendarDecorator decors;

    /**
     * These maps may be null until their setters run; the bind code and dayDataProvider check for
     * that before reading.
     */
    public Map<CalendarMonth, MonthEventBean> monthEvents;
    public Map<CalendarDay, DayEventBean> dayEvents;
    public Map<CalendarDay, DayFestivalBean> dayFestivals;

    /**
     * Null until updateYearRange runs, and while null the list has no items.
     */
    public YearRange yearRange;

    /**
     * The TypedArray is accepted but not read here.
     */
    public ScrollerMonthAdapter(Context context, TypedArray typedArray) {
        this.context = context;

        decors = new CalendarDecorator();
    }

    /**
     * Gives each day whose event carries trip data a black text style in the shared decorator. It
     * reads dayEvents without a null check, so it runs only after setDayEvents has stored a map;
     * it adds styles and removes none.
     */
    public final void applyTripDecors() {

        for (Map.Entry<CalendarDay, DayEventBean> entry : dayEvents.entrySet()) {
            DayEventBean event = entry.getValue();
            if (event != null && event.tripEventBean != null) {
                CalendarDecorator.DecorStyle style = new CalendarDecorator.DecorStyle();
                style.setTextColor(context.getResources().getColor(R.color.txt_color_black));

                decors.addDecor(entry.getKey(), style);
            }
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (yearRange == null) return 0;

        // Months in the inclusive year span minus trimmed months: 2020 to 2021 gives 2 * 12 = 24,
        // minus startOffset 0, minus 12 - 11 - 1 = 0 at the end, so 24 items.
        int itemCount = (yearRange.getEndYear() - yearRange.getStartYear() + 1) * 12;
        if (startOffset != -1) {
            itemCount -= startOffset;
        }
        if (endOffset != -1) {
            itemCount -= (12 - endOffset - 1);
        }
        return itemCount;
    }

    public ScrollerMonthViewClickListener getClickListener() {
        return clickListener;
    }

    public YearRange getYearRange() {
        return yearRange;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MonthView monthView = viewHolder.monthView;

        // Maps a position to a year and zero-based month, shifted by startOffset. With offset 0
        // and start year 2020, position 13 gives i = 1, month = 1 (February) and year = 0 / 12 +
        // 13 / 12 + 2020 = 2021.
        int offsetMonthIndex = startOffset, newPos = position;
        int i = newPos % 12;
        int month = (i + offsetMonthIndex) % 12;
        int year = (offsetMonthIndex + i) / 12 + (newPos / 12) + yearRange.getStartYear();

        monthView.reset();
        CalendarDay today = new CalendarDay();
        monthView.setToday(today);

        // Built from today, then given the target year and a one-based month; the same object is
        // the key into monthEvents below.
        CalendarMonth calendarMonth = today.toCalendarMonth();
        calendarMonth.setYearMonth(year, month + 1);

        monthView.setYearAndMonth(calendarMonth);

        String monthTitle = (month + 1) + "月";
        String yearTitle = year + "";
        // The title reads month, " / ", year, as in "2月 / 2021"; the month part gets 24dp and the
        // separator plus year get 12dp, hence the extra 3 characters at the second span's end.
        SpannableString title = new SpannableString(monthTitle + " / " + yearTitle);
        AbsoluteSizeSpan span24 = new AbsoluteSizeSpan(ScreenUtils2.dp2px(24.0F));
        title.setSpan(span24, 0, monthTitle.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span12 = new AbsoluteSizeSpan(ScreenUtils2.dp2px(12.0F));
        title.setSpan(span12
                , monthTitle.length()
                , monthTitle.length() + 3 + yearTitle.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.titleView.setText(title);

        // Totals stay "0" unless the month has an entry whose trip data is set.
        String distance = "0";
        String oilCost = "0";
        String oilWear = "0";

        if (monthEvents != null && monthEvents.get(calendarMonth) != null && monthEvents.get(calendarMonth).tripEventBean != null) {
            TripEventBean event = monthEvents.get(calendarMonth).tripEventBean;

            distance = NumberFormatUtils.formatTenth(event.tripDistance);
            oilCost = NumberFormatUtils.formatTenth(event.tripOilCost);
            oilWear = NumberFormatUtils.formatTenth(event.tripOilWear);
        }

        viewHolder.distanceView.setText(String.format(context.getString(R.string.calendar_monthyear_distance), distance));
        viewHolder.priceView.setText(String.format(context.getString(R.string.calendar_monthyear_price), oilCost));
        viewHolder.oilView.setText(String.format(context.getString(R.string.calendar_monthyear_oil), oilWear));

        viewHolder.monthView.invalidate();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the ViewHolder then gives the MonthView match-parent layout
        // params in code.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.calendar_monthview_scroll, null);
        return new ViewHolder(itemView);
    }

    public void setMonthEvents(Map<CalendarMonth, MonthEventBean> monthEvents) {
        this.monthEvents = monthEvents;
        notifyDataSetChanged();
    }

    public void setDayEvents(Map<CalendarDay, DayEventBean> dayEvents) {
        this.dayEvents = dayEvents;

        // Decorations are refilled from the new map before the rebind, so views drawn afterwards
        // show them.
        applyTripDecors();

        notifyDataSetChanged();
    }

    public void setDayFestivals(Map<CalendarDay, DayFestivalBean> dayFestivals) {
        this.dayFestivals = dayFestivals;
        notifyDataSetChanged();
    }

    public void setClickListener(ScrollerMonthViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Updates the existing range in place when there is one. It does not notify the list, so a
     * change shows on the next rebind, such as one a data setter triggers.
     */
    public void updateYearRange(int startYear, int endYear, int month) {
        if (yearRange == null) {
            yearRange = new YearRange(startYear, endYear, month);
        } else {
            yearRange.setStartYear(startYear);
            yearRange.setEndYear(endYear);
            yearRange.setMonth(month);
        }
    }

    /**
     * Wires a month item once on creation: finds its views, attaches the shared decorator and
     * day-data provider, and routes day selection and the two buttons to clickListener. The
     * handlers read clickListener when they fire, so a listener set after creation still applies.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public MonthView monthView;
        public Button statisticButton;
        public Button footprintButton;

        public TextView titleView;

        public TextView distanceView;
        public TextView priceView;
        public TextView oilView;

        public ViewHolder(View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.monthview_scroll);
            statisticButton = itemView.findViewById(R.id.btn_statistic_month);
            footprintButton = itemView.findViewById(R.id.btn_footprint_month);

            titleView = itemView.findViewById(R.id.txt_monthview_title);
            distanceView = itemView.findViewById(R.id.txt_monthview_distance);
            priceView = itemView.findViewById(R.id.txt_monthview_price);
            oilView = itemView.findViewById(R.id.txt_monthview_oil);

            monthView.init();
            if (decors != null) {
                monthView.setDecors(decors);
            }

            monthView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            monthView.setClickable(true);

            monthView.setOnSelectionChangeListener(new MonthView.OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged(MonthView monthView, @Nullable CalendarDay currCalendarDay, @Nullable CalendarDay newCalendarDay, boolean fromClick) {
                    // Only the current day is forwarded, and only when a listener is set and that
                    // day is non-null.
                    if (clickListener != null && currCalendarDay != null) {
                        clickListener.onDayClick(currCalendarDay);
                    }
                }
            });

            monthView.setOnGetMonthDayData(dayDataProvider);

            statisticButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Year and month are read from the MonthView at tap time, with one added to
                    // the month value, so a recycled holder reports the month it now shows.
                    if (clickListener != null)
                        clickListener.onClickTripStatistic(monthView.getYear(), monthView.getMonth() + 1);
                }
            });

            footprintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onClickFootprintMap(monthView.getYear(), monthView.getMonth() + 1);
                }
            });
        }
    }

    /**
     * Answers each MonthView's per-day queries from the adapter's current maps, so a replaced map
     * is used without touching the views. It returns null when the map is unset or has no entry
     * for the day.
     */
    public MonthView.DayDataProvider dayDataProvider = new MonthView.DayDataProvider() {
        @Override
        public DayFestivalBean getDayFestival(CalendarDay calendarDay) {
            if (dayFestivals != null && dayFestivals.containsKey(calendarDay)) {
                return dayFestivals.get(calendarDay);
            }
            return null;
        }

        @Override
        public DayEventBean getDayEvent(CalendarDay calendarDay) {
            if (dayEvents != null && dayEvents.containsKey(calendarDay)) {
                return dayEvents.get(calendarDay);
            }
            return null;
        }
    };
}
