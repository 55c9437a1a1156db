/*
 * Binds a list of statistic entries to recycled vertical rows, each a title text over a line chart
 * 160 dp high. A row is built once and later found again by its child indexes, title first and
 * chart second. The natural flag and the calendar from setCalendar are pushed into every chart on
 * each bind, so a calendar set after construction reaches rows already built on their next getView
 * call. A null list counts as empty.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.pritetor.entity.PriteTorStatistics;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.view.PriteTorLineChart;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Rows of statistics charts: each row shows the statistic's title and unit over its line chart,
 * or the chart's no-data state. period is 1 week, 2 month, 3 year; natural marks calendar periods.
 * Every row view carries its position as an Integer tag.
 */
public class StatisticsAdapter extends BaseAdapter {

    private final ArrayList<? extends PriteTorStatistics> datas;
    private final Context context;
    private final int period;
    private final boolean natural;
    /**
     * Not final and null until setCalendar is called; it is handed to the charts as it stands.
     */
    private Calendar calendar;

    public StatisticsAdapter(ArrayList<? extends PriteTorStatistics> datas, Context context, int period) {
        // Defaults natural to false.
        this(datas, context, period, false);
    }

    public StatisticsAdapter(ArrayList<? extends PriteTorStatistics> datas, Context context, int period, boolean natural) {
        this.datas = datas;
        this.context = context;
        this.period = period;
        this.natural = natural;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem is never asked for a position.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public PriteTorStatistics getItem(int position) {
        // Entries may be null; getView clears the row for them.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only because every row this adapter hands out is a LinearLayout.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = ScreenUtils2.dp2px(12);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(title);
            row.addView(new PriteTorLineChart(context), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2px(160)));
        }
        PriteTorStatistics item = getItem(position);
        // Child indexes must match the order the views were added in when the row was built.
        TextView title = (TextView) row.getChildAt(0);
        PriteTorLineChart chart = (PriteTorLineChart) row.getChildAt(1);
        // Set on every bind, not only at creation, so a recycled row picks up the current
        // calendar.
        chart.setNaturalCycle(natural);
        chart.setDataCalendar(calendar);
        // A null entry clears both views, so a recycled row shows nothing left from the item it
        // held before.
        if (item == null) {
            title.setText("");
            chart.setStatistics(null);
        } else {
            // Example: title "Speed" with unit "km/h" gives "Speed(km/h)"; a null unit leaves just
            // "Speed".
            title.setText(item.unit != null ? item.title + "(" + item.unit + ")" : item.title);
            // A zero maxvalue is taken as no data, and the chart gets the title, icon and period
            // in place of the statistic.
            if (item.maxvalue == 0) {
                chart.showNoData(item.title, item.iconId, period);
            } else {
                chart.setStatistics(item);
            }
        }
        // Replaced on every bind, so the tag always matches the row's current position.
        row.setTag(position);
        return row;
    }
}
