/*
 * Feeds a vertical list with one row per year. Each row holds a YearView, a title, yearly trip
 * totals, and statistic and footprint buttons. Row position p shows year yearRange.getStartYear()
 * + p. The totals come from yearEvents, keyed by year, and the day markers come from decors, which
 * updateDecors fills. Month taps and button clicks are forwarded to the
 * ScrollerYearViewClickListener, which may be null.
 */
package com.zalvodex.mobile.calendar.view.year;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.calendar.entity.DayEventBean;
import com.zalvodex.mobile.calendar.entity.TripEventBean;
import com.zalvodex.mobile.calendar.entity.YearEventBean;
import com.zalvodex.mobile.calendar.view.CalendarDay;
import com.zalvodex.mobile.calendar.view.CalendarDecorator;
import com.zalvodex.mobile.calendar.view.CalendarMonth;
import com.zalvodex.mobile.calendar.view.YearView;
import com.zalvodex.mobile.calendar.view.month.YearRange;
import com.zalvodex.mobile.utils.NumberFormatUtils;

import java.util.Locale;
import java.util.Map;

/**
 * 使用RecyclerView实现滚动日历视图的适配器
 */
public class ScrollerYearAdapter extends RecyclerView.Adapter<ScrollerYearAdapter.ViewHolder>{
    public final Context context;
    /**
     * The keys are years. The number of entries also sets the row count.
     */
    public SparseArray<YearEventBean> yearEvents;
    public YearRange yearRange;
    /**
     * This one decorator instance is passed to every bound YearView, so a marker added later
     * appears in all rows after they rebind.
     */
    public CalendarDecorator decors;
    public CalendarMonth selectedMonth;
    /**
     * This is the view bound most recently, not the view picked by scrolling.
     */
    public YearView currentYearView;
    public ScrollerYearViewClickListener clickListener;

    public ScrollerYearAdapter(Context context, TypedArray typedArray) {
        this.context = context;
        selectedMonth = new CalendarMonth();
        decors = new CalendarDecorator();
    }

    public YearRange getYearRange() {
        return yearRange;
    }

    public ScrollerYearViewClickListener getClickListener() {
        return clickListener;
    }

    public YearView getCurrentYearView() {
        return currentYearView;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YearView yearCalendarView = holder.yearView;
        // setYearRange must have run before the first bind, because yearRange is dereferenced
        // here. For example, a start year of 2018 and position 2 give 2020.
        yearCalendarView.setYear(position + yearRange.getStartYear());
        yearCalendarView.setDecors(decors);

        holder.titleView.setText(String.format(Locale.getDefault(), "%d年", position + yearRange.getStartYear()));
        // The totals stay "0" unless the year has an entry with a non-null trip event.
        String distance = "0";
        String price = "0";
        String oil = "0";
        if(yearEvents!=null && yearEvents.get(position + yearRange.getStartYear()) != null && yearEvents.get(position + yearRange.getStartYear()).tripEventBean != null){
            TripEventBean event = yearEvents.get(position + yearRange.getStartYear()).tripEventBean;
            distance = NumberFormatUtils.formatTenth(event.tripDistance);
            price = NumberFormatUtils.formatTenth(event.tripOilCost);
            oil = NumberFormatUtils.formatTenth(event.tripOilWear);
        }
        // Each string resource is a format pattern that receives its formatted total as the single
        // argument.
        holder.distanceView.setText(String.format(context.getString(R.string.calendar_monthyear_distance), distance));
        holder.priceView.setText(String.format(context.getString(R.string.calendar_monthyear_price), price));
        holder.oilView.setText(String.format(context.getString(R.string.calendar_monthyear_oil), oil));
        currentYearView = yearCalendarView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The layout is inflated with no parent, so layout params from the root of the XML are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_yearview_title, null);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so a given id always maps to the same year offset.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count is the number of keyed years, while positions map to consecutive years from
        // the start year, so a row shows data only when the keys run without gaps from the start
        // year.
        return yearEvents != null ? yearEvents.size() : 0;
    }

    public void updateDecors(Map<CalendarDay, DayEventBean> decorEvents){
        // Decor styles are added and never cleared here. A non-null bean with neither trips nor
        // expenses still adds a default style for its day.
        for(Map.Entry<CalendarDay, DayEventBean> entry:decorEvents.entrySet()){
            DayEventBean bean = entry.getValue();
            if(bean != null){
                CalendarDecorator.DecorStyle decor = new CalendarDecorator.DecorStyle();
                // Days with a trip get black text and an orange mark.
                if(bean.tripEventBean != null) {
                    decor.setTextColor(context.getResources().getColor(R.color.txt_color_black));
                    decor.setShowMark(true);
                    decor.setMarkColor(context.getResources().getColor(R.color.base_orange));
                }
                // If any single expense string is non-empty, the day gets an orange mark. This
                // applies even without a trip.
                if(!TextUtils.isEmpty(bean.affairOilCost) || !TextUtils.isEmpty(bean.affairMaintainCost) || !TextUtils.isEmpty(bean.affairInsuranceCost)
                  ||!TextUtils.isEmpty(bean.affairAnnualInspectionCost) || !TextUtils.isEmpty(bean.affairRepairCost) || !TextUtils.isEmpty(bean.affairOtherCost)){
                    decor.setShowMark(true);
                    decor.setMarkColor(context.getResources().getColor(R.color.base_orange));
                }
                decors.addDecor(entry.getKey(), decor);
            }
        }
        // The full refresh rebinds every row so that each YearView picks up the new decors.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout layoutYear;
        public YearView yearView;
        public TextView titleView;
        public TextView distanceView;
        public TextView priceView;
        public TextView oilView;
        public Button statisticButton;
        public Button footprintButton;
        public ViewHolder(View itemView) {
            super(itemView);
            layoutYear = itemView.findViewById(R.id.layout_calendar_year);
            titleView = itemView.findViewById(R.id.txt_yearview_title);
            statisticButton = itemView.findViewById(R.id.btn_statistic_year);
            footprintButton = itemView.findViewById(R.id.btn_footprint_year);
            distanceView = itemView.findViewById(R.id.txt_yearview_distance);
            priceView = itemView.findViewById(R.id.txt_yearview_price);
            oilView = itemView.findViewById(R.id.txt_yearview_oil);
            yearView = itemView.findViewById(R.id.yearview_item);
            yearView.setClickable(true);
            yearView.setOnMonthClickListener(new YearView.OnMonthClickListener() {
                @Override
                public void onMonthClick(YearView calendarView, CalendarMonth date) {
                    // The month is remembered before it is forwarded, so it updates even when no
                    // click listener is set.
                    ScrollerYearAdapter.this.selectedMonth = date;
                    if (ScrollerYearAdapter.this.clickListener != null) {
                        ScrollerYearAdapter.this.clickListener.onMonthClick(calendarView, date);
                    }
                }
            });
            statisticButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        // The year is read from the YearView at click time, so the button reports
                        // whichever year this recycled row is currently bound to.
                        clickListener.onClickTripStatistic(yearView.getYear());
                    }
                }
            });
            footprintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onClickFootprintMap(yearView.getYear());
                    }
                }
            });
        }

    }
    public void setYearEvents(SparseArray<YearEventBean> events){
        yearEvents = events;
        // A full refresh is needed because both the row count and the totals depend on the map.
        notifyDataSetChanged();
    }

    public void setYearRange(int startYear, int endYear ,int month) {
        // An existing range is changed in place rather than replaced, and the rows are not
        // refreshed here.
        if(yearRange == null){
            yearRange = new YearRange(startYear, endYear, month);
        }else{
            yearRange.setStartYear(startYear);
            yearRange.setEndYear(endYear);
            yearRange.setMonth(month);
        }
    }

    public void setClickListener(ScrollerYearViewClickListener listener) {
        this.clickListener = listener;
    }
}
