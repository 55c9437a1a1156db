/*
 * Shows mileage statistics for one period: four circle gauges in the zero, short, mezzo and long
 * layouts, a driving count label, a line chart and a list of strip bars in kilometres.
 * Constructors choose mode 0 with a period type or mode 1 with a year and month, and reloadData
 * sends the matching request through the listener built by initCallback. When data arrives, the
 * handler fills the gauges from the driving tags, sets the count label and chart, then rebuilds
 * the bars. On failure it shows the network error view.
 */
package app.pritetor.analyze;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.DistanceStatisticsResponse;
import com.zalvodex.mobile.pritetor.entity.PriteTorStatistics;
import com.zalvodex.mobile.pritetor.entity.StatisticsDrivingTag;
import com.zalvodex.mobile.pritetor.entity.StatisticsItem;
import com.zalvodex.mobile.pritetor.fragments.PriteTorChartPage;
import com.zalvodex.mobile.view.CircleProgress;
import com.zalvodex.mobile.view.PriteTorLineChart;
import com.zalvodex.mobile.view.StripProgressBar;

import api.TripApi;
import app.network.ApiResponseListener;

import java.util.Calendar;

@SuppressLint("InflateParams")
public class MileageFragment extends PriteTorChartPage {
    /**
     * Created in the base constructor and reused by each reloadData.
     */
    public ApiResponseListener<DistanceStatisticsResponse> statisticsRequest;
    /**
     * Period type for mode 0. Type 1 keeps the general count label, and types 2 and 3 pick the
     * month and year labels. It stays -1 with the one-argument constructor.
     */
    public int dateType = -1;
    public int mode;
    public int year;
    public int month;
    /**
     * Looked up again on every response before the bars are rebuilt.
     */
    public LinearLayout stripContainer;

    /**
     * Builds the listener before the other constructors set mode, year and month; the listener
     * reads those fields only when a response arrives.
     */
    public MileageFragment(Context context) {
        super(context);
        initCallback();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.mileage_analyze_layout, null);
        // Fills the inherited chart field that the response handler uses.
        chart = (PriteTorLineChart) rootView.findViewById(R.id.line_char);
        return rootView;
    }

    @Override
    public void reloadData() {
        if (mode == 0) {
            TripApi.getDistanceStatistics(dateType, statisticsRequest, this);
        } else if (mode == 1) {
            // Sends 1 when a month is given and 2 when the month is 0 or less, meaning the whole
            // year.
            TripApi.getNaturalDistanceStatistics(month > 0 ? 1 : 2, year, month, statisticsRequest, this);
        }
    }

    public final void initCallback() {
        statisticsRequest = new ApiResponseListener<DistanceStatisticsResponse>(context) {
            // These two overrides only delegate to the base listener.
            @Override
            public void stopLoadingDelayed(int what) {
                super.stopLoadingDelayed(what);
            }

            @Override
            public void onSucceed(int what, Response<DistanceStatisticsResponse> response) {
                super.onSucceed(what, response);
            }

            @Override
            public void onDataReceived(int what, DistanceStatisticsResponse baseBean) {
                //里程：基本数据
                selected = true;
                // A null response returns before any view changes, although selected has already
                // been set.
                if (baseBean == null) return;
                stripContainer = (LinearLayout) findView(R.id.ll_strip_progress_area);
                // Clears the bars of an earlier response so that reloads do not stack them.
                stripContainer.removeAllViews();
                StatisticsDrivingTag[] drivingtag = baseBean.drivingtag;
                PriteTorStatistics baseChartData = baseBean.statistics;
                // Without tags the loop still runs four times, so every gauge is reset to 0.
                int dataLength = drivingtag == null ? 4 : drivingtag.length;
                StatisticsDrivingTag nowStatistics;
                for (int i = 0; i < dataLength; i++) {
                    nowStatistics = drivingtag == null ? null : drivingtag[i];
                    // A missing tag falls back to a key by index: 0 gives 1, 1 gives 8, 2 gives
                    // 19, 3 gives 10, and any later index gives 1.
                    int key = nowStatistics != null ? nowStatistics.key :
                            (i == 0 ? 1 : (i == 1 ? 8 : (i == 2 ? 19 : (i == 3 ? 10 : 1))));
                    // The tag value goes through text and back to a float for the gauge; a missing
                    // tag gives "0".
                    String value = (nowStatistics != null ? nowStatistics.value : 0) + "";
                    // The key picks the gauge layout: 1 zero, 8 short, 19 mezzo and 10 long. Any
                    // other key is skipped, and a gauge with no matching tag keeps its earlier
                    // state.
                    switch (key) {
                        case 1:
                            showCircleProgress(R.id.ll_mileage_zero, context.getResources().getColor(R.color.progressbar_yellow_start_fg),
                                    Float.parseFloat(value), baseBean.drivingtimes, R.string.mileage_zero_count);
                            break;
                        case 8:
                            showCircleProgress(R.id.ll_mileage_short, context.getResources().getColor(R.color.green2),
                                    Float.parseFloat(value), baseBean.drivingtimes, R.string.mileage_short_count);
                            break;
                        case 10:
                            showCircleProgress(R.id.ll_mileage_long, context.getResources().getColor(R.color.progress_ch),
                                    Float.parseFloat(value), baseBean.drivingtimes, R.string.mileage_long_count);
                            break;
                        case 19:
                            showCircleProgress(R.id.ll_mileage_mezzo, context.getResources().getColor(R.color.base_blue),
                                    Float.parseFloat(value), baseBean.drivingtimes, R.string.mileage_mezzo_count);
                            break;
                    }
                }
                // These defaults stand for mode 0 with a dateType other than 2 or 3; dateType 1
                // still sets markTimeType to 1.
                int label = R.string.analyze_time_total_count;
                int markTimeType = 2;
                chart.setNaturalCycle(mode == 1);
                Calendar calendar = Calendar.getInstance();
                // In mode 0, year and month are still 0, which gives year 0 and January.
                calendar.set(Calendar.YEAR, year);
                // Zero-based month, the same as on the carbon emission page. Month 0 or less
                // resolves to January of the same year.
                calendar.set(Calendar.MONTH, month > 0 ? month - 1 : 0);
                chart.setDataCalendar(calendar);
                if (mode == 0) {
                    switch (dateType) {
                        case 1:
                            markTimeType = 1;
                            break;
                        case 3:
                            label = R.string.analyze_year_total_count;
                            markTimeType = 3;
                            break;
                        case 2:
                            label = R.string.analyze_month_total_count;
                            markTimeType = 2;
                            break;
                    }
                }
                // Mode 1 overrides both label and markTimeType: a month above 0 means a month,
                // anything else the year.
                if (mode == 1) {
                    if (month > 0) {
                        label = R.string.analyze_month_total_count_current;
                        markTimeType = 2;
                    } else {
                        label = R.string.analyze_year_total_count_current;
                        markTimeType = 3;
                    }
                }
                setTextById(label, baseBean.drivingtimes + "",
                        R.id.tv_mileage_count, context.getResources().getColor(R.color.base_blue));
                // No statistics or a zero maximum shows the chart's empty state, and the bar list
                // stays cleared from above.
                if (baseChartData == null || baseChartData.maxvalue == 0) {
                    chart.showEmpty("里程",
                            R.mipmap.ic_dd_mile_gae, markTimeType);
                } else {
                    chart.setStatistics(baseChartData);
                    StatisticsItem[] statistics = baseChartData.statistics;
                    int size = statistics.length - 1;
                    // Bars go in from the last item down to the first; the first one added, at
                    // index size, gets true for the fifth argument and no top margin.
                    for (int i = size; i >= 0; i--) {
                        StatisticsItem item = statistics[i];
                        String datetime = item.getDatetime();
                        // For the year period, the datetime is cut at its last '-' in place, so
                        // A-B-C becomes A-B. A value with no '-' passes -1 to substring, which
                        // throws.
                        if (dateType == 3) {
                            item.setDatetime(datetime.substring(0, datetime.lastIndexOf("-")));
                        }
                        StripProgressBar stripProgressBar = new StripProgressBar(context, item.value,
                                baseChartData.maxvalue, " 公里",
                                i == size, item.datetime, item.value);
                        // The 12 below is in pixels.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                context.getResources().getDimensionPixelSize(R.dimen.progress_heigth));
                        // Every later bar is spaced 12 below the one before it.
                        if (i != size) layoutParams.topMargin = 12;
                        stripContainer.addView(stripProgressBar, layoutParams);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<DistanceStatisticsResponse> response) {
                // Runs the base failure handling first, then shows the error view.
                super.onFailed(what, response);
                showNetworkError();
            }

        };
    }

    /**
     * Draws one gauge with the tag value as progress against the total driving count as maximum.
     * For example, value 3.7 with 10 drives is drawn against 10, and the text shows 3 because the
     * cast truncates.
     */
    public final void showCircleProgress(int viewId, int progressColor, float percent, float max, int titleStringResId) {
        View view = findView(viewId);
        CircleProgress circleProgress = view.findViewById(R.id.cpb_progress);
        circleProgress.setProgress(percent, max, progressColor);
        circleProgress.invalidate();
        TextView descText = view.findViewById(R.id.tv_desc);
        // The truncated integer, as text, fills the resource's format placeholder using the
        // default locale.
        String desc = String.format(context.getString(titleStringResId), "" + (int) percent);
        descText.setText(desc);
    }

    /**
     * Mode 0, with tag as the period type.
     */
    public MileageFragment(Context context, int tag) {
        this(context);
        dateType = tag;
        mode = 0;
    }

    /**
     * Mode 1 for the given year and month; a month of 0 or less means the whole year.
     */
    public MileageFragment(Context context, int year, int month) {
        this(context);
        this.mode = 1;
        this.year = year;
        this.month = month;
    }

}
