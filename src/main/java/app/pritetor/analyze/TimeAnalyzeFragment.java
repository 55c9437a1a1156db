/*
 * Shows driving-duration statistics as a line chart, a table of per-tag progress bars and a column
 * of strip bars. The constructor picks the mode: a relative period given by timeType, or a natural
 * year or month. reloadData sends the matching TripApi request with the listener built in
 * initStatisticsRequest. When the response arrives, that listener fills the heading, the tag table
 * and the strips, or shows the chart's empty state. createView must have run before any response
 * arrives, because the listener uses the chart and views it creates.
 */
package app.pritetor.analyze;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.DurationStatisticsResponse;
import com.zalvodex.mobile.pritetor.entity.PriteTorStatistics;
import com.zalvodex.mobile.pritetor.entity.StatisticsDrivingTag;
import com.zalvodex.mobile.pritetor.entity.StatisticsItem;
import com.zalvodex.mobile.pritetor.fragments.PriteTorChartPage;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.view.PriteTorLineChart;
import com.zalvodex.mobile.view.ScaleProgressBar;
import com.zalvodex.mobile.view.StripProgressBar;

import api.TripApi;
import app.network.ApiResponseListener;

import java.util.Calendar;

/**
 * A chart page whose layout is built in createView and whose data the shared statisticsRequest
 * listener fills in.
 */
public class TimeAnalyzeFragment extends PriteTorChartPage {
    /**
     * Emptied and refilled with one StripProgressBar per statistics item on every response.
     */
    public LinearLayout stripContainer;
    public ApiResponseListener<DurationStatisticsResponse> statisticsRequest;
    /**
     * Stays -1 unless the timeType constructor runs, so the mode-0 heading branches and the
     * year-label trimming are skipped.
     */
    public int timeType = -1;
    /**
     * 0 asks for a relative period by timeType; 1 asks for a natural year or month. reloadData
     * sends nothing for any other value.
     */
    public int mode;
    public int year;
    /**
     * 1-based month; zero or less in mode 1 means the whole year.
     */
    public int month;
    public TableLayout contentTable;
    public View tagPanel;
    // Progress drawable per driving tag key; unknown keys fall back to index 0.
    public final int[] progressDrawables = {
            R.drawable.pb_gradient_zgfxc, R.drawable.pb_gradient_zgfxc,
            R.drawable.pb_gradient_zgfxc, R.drawable.pb_gradient_wgfxc,
            R.drawable.pb_gradient_lcxc, R.drawable.pb_gradient_wjxc,
            R.drawable.pb_gradient_pljs, R.drawable.pb_gradient_zgfxc,
            R.drawable.pb_gradient_zgfxc, R.drawable.pb_gradient_zgfxc,
            R.drawable.pb_gradient_zgfxc, R.drawable.pb_gradient_zgfxc,
            R.drawable.pb_gradient_zgfxc, R.drawable.pb_gradient_zgfxc,
            R.drawable.pb_gradient_zgfxc, R.drawable.pb_gradient_zgfxc,
            R.drawable.pb_gradient_xhgk, R.drawable.pb_gradient_zgfxc};

    public TimeAnalyzeFragment(Context context, int timeType) {
        this(context);
        mode = 0;
        this.timeType = timeType;
    }

    /**
     * Base constructor: builds the listener; mode stays 0 and timeType stays -1.
     */
    public TimeAnalyzeFragment(Context context) {
        super(context);
        initStatisticsRequest();
    }

    public TimeAnalyzeFragment(Context context, int year, int month) {
        this(context);
        mode = 1;
        this.year = year;
        this.month = month;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater inflate) {
        // Inflated with no parent, which is why the lint warning is suppressed; the chart
        // reference must be set here before the listener uses it.
        View content = inflate.inflate(R.layout.time_analyze_layout, null);
        chart = (PriteTorLineChart) content.findViewById(R.id.line_char);
        return content;
    }

    @Override
    public void reloadData() {
        if (mode == 0) {
            TripApi.getDurationStatistics(timeType, statisticsRequest, this);
        } else if (mode == 1) {
            // The first argument is 2 when month is zero or less and 1 otherwise, so (2020, 0)
            // asks with 2 and (2020, 5) asks with 1.
            TripApi.getNaturalDurationStatistics(month <= 0 ? 2 : 1, year, month,
                    statisticsRequest, this);
        }
    }

    /**
     * Final because the constructor calls it. The listener reads mode, timeType, year and month
     * only when a response arrives, so values set after this call in the other constructors still
     * apply.
     */
    public final void initStatisticsRequest() {
        statisticsRequest = new ApiResponseListener<DurationStatisticsResponse>(
                context) {
            @Override
            public void onFailed(int what, Response<DurationStatisticsResponse> response) {
                super.onFailed(what, response);
                // Runs after the base failure handling, then shows the page's network-error state.
                showNetworkError();
            }

            @Override
            public void onDataReceived(int what, DurationStatisticsResponse result) {
                selected = true;
                // Passed to showEmpty: it starts at 2, becomes 1 for timeType 1, and becomes 3 for
                // yearly views.
                int type = 2;
                stripContainer = (LinearLayout) findView(R.id.ll_strip_progress_area);
                stripContainer.removeAllViews();
                int strId = R.string.analyze_time_total_count2;
                StatisticsDrivingTag[] statisticsdrivingtag = result.statisticsdrivingtag;
                PriteTorStatistics statistics = result.statistics;
                chart.setNaturalCycle(mode == 1);
                Calendar scala = Calendar.getInstance();
                scala.set(Calendar.YEAR, year);
                // Calendar months are 0-based, so month 5 becomes 4, and a non-positive month
                // becomes January. In mode 0, year and month stay 0.
                scala.set(Calendar.MONTH, month > 0 ? month - 1 : 0);
                chart.setDataCalendar(scala);

                // Picks the heading text. The variants ending in 2 are used when the response has
                // no tag array. For example, timeType 2 with tags uses analyze_month_total_count.
                if (mode == 0) {
                    if (timeType == 1) {
                        type = 1;
                        if (statisticsdrivingtag != null)
                            strId = R.string.analyze_time_total_count;
                    } else if (timeType == 2) {
                        strId = statisticsdrivingtag == null ? R.string.analyze_month_total_count2
                                : R.string.analyze_month_total_count;
                    } else if (timeType == 3) {
                        type = 3;
                        strId = statisticsdrivingtag == null ? R.string.analyze_year_total_count2
                                : R.string.analyze_year_total_count;
                    }
                }
                // A positive month uses the current-month strings; otherwise the current-year
                // strings are used and the empty-state type is 3.
                if (mode == 1) {
                    if (month > 0) {
                        strId = statisticsdrivingtag == null ?
                                R.string.analyze_month_total_count2_current
                                : R.string.analyze_month_total_count_current;
                    } else {
                        type = 3;
                        strId = statisticsdrivingtag == null ?
                                R.string.analyze_year_total_count2_currnet
                                : R.string.analyze_year_total_count_current;
                    }
                }

                // The driving count is turned into a string and shown in tv_time_count, formatted
                // by strId and coloured blue4.
                setTextById(strId, result.drivingtimes + "",
                        R.id.tv_time_count,
                        context.getResources().getColor(R.color.blue4));

                contentTable = (TableLayout) findView(R.id.tl_content_layout);
                tagPanel = findView(R.id.layout_content);
                // A null statistics object or a zero maxvalue takes the else branch: the tag panel
                // is hidden and the chart shows its empty state.
                if (statistics != null && statistics.maxvalue != 0) {
                    // The table is rebuilt only for a non-empty tag array; for a null or empty
                    // array the tag panel is hidden.
                    if (statisticsdrivingtag != null && statisticsdrivingtag.length > 0) {
                        contentTable.removeAllViews();
                        tagPanel.setVisibility(View.VISIBLE);
                        for (StatisticsDrivingTag tag : statisticsdrivingtag) {
                            View item = LayoutInflater.from(context).inflate(
                                    R.layout.item_analyze_time, null);
                            TextView content = (TextView) item
                                    .findViewById(R.id.tv_time_analyze_count);
                            TextView topic = (TextView) item
                                    .findViewById(R.id.tv_time_analyze_name);
                            ScaleProgressBar bar = (ScaleProgressBar) item
                                    .findViewById(R.id.pb_time_analyze);
                            // tag.value is a string; it must parse as a float, or
                            // NumberFormatException is thrown.
                            content.setText(NumberFormatUtils.formatFloat(Float
                                    .parseFloat(tag.value)) + "");
                            // The bar's maximum is the total driving count. Integer.parseInt needs
                            // formatFloat to return integer digits here; anything else throws.
                            bar.setMax(Integer.parseInt(NumberFormatUtils
                                    .formatFloat(result.drivingtimes)));
                            bar.setProgress(Integer.parseInt(NumberFormatUtils
                                    .formatFloat(Float.parseFloat(tag.value))));
                            // Keys past the 18-entry table fall back to index 0. For example, key
                            // 4 picks pb_gradient_lcxc and key 20 picks entry 0.
                            int resid = tag.key > progressDrawables.length - 1 ? 0
                                    : tag.key;
                            bar.setProgressDrawable(context.getResources()
                                    .getDrawable(progressDrawables[resid]));
                            topic.setText(tag.paramname);
                            contentTable.addView(item);
                        }
                    } else
                        tagPanel.setVisibility(View.GONE);
                    chart.setStatistics(statistics);
                    StatisticsItem[] values = statistics.statistics;

                    // Walks the items from last to first. The last item is added first, gets the
                    // flag i == values.length - 1 and has no top margin.
                    for (int i = values.length - 1; i >= 0; i--) {
                        StatisticsItem data = values[i];
                        String xLabels = data.getDatetime();
                        if (timeType == 3) {
                            // For yearly views the label is cut before its last '-', so "a-b-c"
                            // becomes "a-b". A label with no '-' makes the end index -1 and throws
                            // StringIndexOutOfBoundsException.
                            xLabels = xLabels.substring(0, xLabels.lastIndexOf("-") + 0);
                            // Written back into the response item, so the bar below receives the
                            // trimmed datetime.
                            data.setDatetime(xLabels);
                        }
                        // Each strip is scaled against statistics.maxvalue, with the hours unit
                        // label and the value passed twice.
                        StripProgressBar view = new StripProgressBar(context,
                                data.value, statistics.maxvalue, "小时",
                                i == values.length - 1, data.datetime,
                                data.value);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                context.getResources().getDimensionPixelSize(
                                        R.dimen.progress_heigth));
                        if (i != values.length - 1)
                            params.topMargin = 12;
                        stripContainer.addView(view, params);
                    }
                } else {
                    tagPanel.setVisibility(View.GONE);
                    // The empty chart gets the time label, the clock icon and the type chosen
                    // above.
                    chart.showEmpty("时间", R.mipmap.ic_dd_time, type);
                }
            }
        };
    }

}
