/*
 * Shows carbon emission statistics for one period: a row of tree icons, a driving count and total
 * emission texts, a line chart and a list of strip bars. A constructor picks the request form,
 * either mode 0 with a period type or mode 1 with a year and month, and reloadData sends that
 * request through the listener built by initCallback. When data arrives, the handler reads the
 * current mode, dateType, year and month, fills the views found by createView and rebuilds the bar
 * list. A failed request shows the network error view.
 */
package app.pritetor.analyze;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.CarbonEmissionStatisticsResponse;
import com.zalvodex.mobile.pritetor.entity.CarbonEmissionStatistics;
import com.zalvodex.mobile.pritetor.entity.StatisticsItem;
import com.zalvodex.mobile.pritetor.fragments.PriteTorChartPage;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.view.PriteTorLineChart;
import com.zalvodex.mobile.view.StripProgressBar;

import api.TripApi;
import app.network.ApiResponseListener;

import java.util.Calendar;

@SuppressLint("InflateParams")
public class CarbonEmissionFragment extends PriteTorChartPage {
    /**
     * Built once in the base constructor and reused by every reloadData call.
     */
    public ApiResponseListener<CarbonEmissionStatisticsResponse> statisticsRequest;
    /**
     * Period type for mode 0; the handler treats 1 as week, 2 as month and 3 as year. It stays -1
     * with the one-argument constructor.
     */
    public int dateType = -1;
    /**
     * 0 selects the period request and 1 the year-and-month request; the handler branches on it
     * again when it sets labels.
     */
    public int mode;
    /**
     * Used for the request only in mode 1; a month of 0 or less means the whole year.
     */
    public int year;
    public int month;
    public PriteTorLineChart lineChart;
    /**
     * Looked up again on each response rather than in createView.
     */
    public LinearLayout stripContainer;
    public LinearLayout treeLayout;
    public ImageView treeIcon;
    public TextView treeCountText;
    public TextView treeDescText;

    /**
     * Creates the response listener. The other constructors chain here first and set their fields
     * afterwards, which works because the listener reads mode, year and month only when a response
     * arrives.
     */
    public CarbonEmissionFragment(Context context) {
        super(context);
        initCallback();
    }

    /**
     * Mode 0, with tag as the period type.
     */
    public CarbonEmissionFragment(Context context, int tag) {
        this(context);
        dateType = tag;
        mode = 0;
    }

    /**
     * Mode 1 for the given year and month.
     */
    public CarbonEmissionFragment(Context context, int year, int month) {
        this(context);
        this.mode = 1;
        this.year = year;
        this.month = month;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent, which is why the class suppresses the InflateParams lint
        // check.
        View rootView = inflater.inflate(R.layout.let_out_layout, null);
        treeLayout = rootView.findViewById(R.id.ll_let_out_tree);
        treeIcon = rootView.findViewById(R.id.iv_tree);
        treeCountText = rootView.findViewById(R.id.tv_let_out_tree);
        treeDescText = rootView.findViewById(R.id.tv_let_out_tree_desc);
        lineChart = rootView.findViewById(R.id.line_char);
        return rootView;
    }

    /**
     * Sends one of two requests with this page as the last argument; a mode other than 0 or 1
     * sends nothing.
     */
    @Override
    public void reloadData() {
        if (mode == 0) {
            TripApi.getCarbonEmissionStatistics(dateType, statisticsRequest, this);
        } else if (mode == 1) {
            // The first argument is 1 when a month is set and 2 for a whole year, so year Y with
            // month 0 sends 2.
            TripApi.getNaturalCarbonEmissionStatistics(month > 0 ? 1 : 2, year, month, statisticsRequest, this);
        }
    }

    /**
     * Declared final, so a subclass cannot override this call made from the constructor.
     */
    public final void initCallback() {
        statisticsRequest = new ApiResponseListener<CarbonEmissionStatisticsResponse>(context) {

            @Override
            public void onDataReceived(int what, CarbonEmissionStatisticsResponse data) {
                selected = true;
                int markTimeType = 2;
                float treeCount = data.getTreeplanting();
                CarbonEmissionStatistics statisticsData = data.statistics;
                // A missing statistics block, a zero chart maximum or zero trees hides the tree
                // row and shows a count of 0.
                if (statisticsData == null || statisticsData.maxvalue == 0 || treeCount == 0) {
                    treeLayout.setVisibility(View.INVISIBLE);
                    treeCountText.setText(context.getString(R.string.let_out_tree, "0"));
                } else {
                    // A fraction below one still draws a single tree icon; the text below still
                    // shows the unadjusted value.
                    if (treeCount > 0 && treeCount < 1) {
                        treeCount = 1;
                    }
                    // At most seven tree icons are drawn. For example, 12.5 trees gives seven tree
                    // icons plus one plus-sign icon, while 3 trees gives three icons.
                    Integer treeIconCount = Integer.valueOf(treeCount > 7 ? 7 : Integer.parseInt(NumberFormatUtils.formatFloat(treeCount)));
                    // Clears the icons of an earlier response so that repeated loads do not stack
                    // them.
                    treeLayout.removeAllViews();
                    for (int i = 0; i < treeIconCount; i++) {
                        treeLayout.setVisibility(View.VISIBLE);
                        // Each new icon reuses the layout params of the template treeIcon view
                        // from the layout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) treeIcon.getLayoutParams();
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.mipmap.let_out_tree);
                        treeLayout.addView(imageView, params);
                    }
                    if (treeCount > 7) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) treeIcon.getLayoutParams();
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.mipmap.plus_sign);
                        treeLayout.addView(imageView, params);
                    }
                    // Uses the raw value from the response, not the adjusted treeCount.
                    treeCountText.setText(context.getString(R.string.let_out_tree, "" + NumberFormatUtils.formatFloatTrimmed(data.getTreeplanting())));
                }
                // Treated as 0 when the statistics block is missing.
                float totalCo2 = (statisticsData == null) ? 0 : statisticsData.totalcarbonemission;
                lineChart.setNaturalCycle(mode == 1);
                Calendar calendar = Calendar.getInstance();
                // In mode 0, year and month keep their default of 0, so the chart gets year 0 and
                // January.
                calendar.set(Calendar.YEAR, year);
                // Calendar months are zero-based, so month 3 becomes index 2. Month 0 or less
                // (the whole year) takes January of the same year.
                calendar.set(Calendar.MONTH, month > 0 ? month - 1 : 0);
                lineChart.setDataCalendar(calendar);
                // In mode 0, type 1 uses the week strings with a formatted total, while types 2
                // and 3 use the month and year strings with the total as plain float text. Any
                // other dateType leaves the labels untouched and markTimeType at 2.
                if (mode == 0) {
                    switch (dateType) {
                        case 1:
                            markTimeType = 1;
                            setTextById(R.string.let_out_week_count, "" + data.getDrivingtimes(),
                                    R.id.tv_let_out_count, context.getResources().getColor(R.color.blue4));
                            setTextById(R.string.let_out_week_fp, "" + NumberFormatUtils.formatFloatTrimmed(totalCo2),
                                    R.id.tv_let_out_pf, context.getResources().getColor(R.color.blue4));
                            // The argument fills the period word in the tree description: week,
                            // month or year.
                            treeDescText.setText(context.getString(R.string.let_out_tree_desc, "周"));
                            break;
                        case 2:
                            markTimeType = 2;
                            setTextById(R.string.let_out_month_count, "" + data.getDrivingtimes(),
                                    R.id.tv_let_out_count, context.getResources().getColor(R.color.blue4));
                            setTextById(R.string.let_out_month_fp, "" + totalCo2, R.id.tv_let_out_pf,
                                    context.getResources().getColor(R.color.blue4));
                            treeDescText.setText(context.getString(R.string.let_out_tree_desc, "月"));
                            break;
                        case 3:
                            markTimeType = 3;
                            setTextById(R.string.let_out_year_count, "" + data.getDrivingtimes(),
                                    R.id.tv_let_out_count, context.getResources().getColor(R.color.blue4));
                            setTextById(R.string.let_out_year_fp, "" + totalCo2, R.id.tv_let_out_pf,
                                    context.getResources().getColor(R.color.blue4));
                            treeDescText.setText(context.getString(R.string.let_out_tree_desc, "年"));
                            break;
                    }
                }
                // Mode 1 uses the current-period strings; a positive month labels a month,
                // anything else the whole year.
                if (mode == 1) {
                    if (month > 0) {
                        setTextById(R.string.let_out_month_count_current, "" + data.getDrivingtimes(),
                                R.id.tv_let_out_count, context.getResources().getColor(R.color.blue4));
                        setTextById(R.string.let_out_month_fp_current, "" + totalCo2, R.id.tv_let_out_pf,
                                context.getResources().getColor(R.color.blue4));
                        markTimeType = 2;
                        treeDescText.setText(context.getString(R.string.let_out_tree_desc, "月"));
                    } else {
                        setTextById(R.string.let_out_year_count_current, "" + data.getDrivingtimes(),
                                R.id.tv_let_out_count, context.getResources().getColor(R.color.blue4));
                        setTextById(R.string.let_out_year_fp_current, "" + totalCo2, R.id.tv_let_out_pf,
                                context.getResources().getColor(R.color.blue4));
                        markTimeType = 3;
                        treeDescText.setText(context.getString(R.string.let_out_tree_desc, "年"));
                    }
                }
                // With no data, the chart shows its empty state for this markTimeType and the bar
                // list is cleared.
                if (statisticsData == null || statisticsData.maxvalue == 0) {
                    lineChart.showEmpty("碳排放",
                            R.mipmap.ic_dd_carbon_emission, markTimeType);
                    // Found through the page's findView, so createView must already have run.
                    stripContainer = (LinearLayout) findView(R.id.ll_strip_progress_area);
                    stripContainer.removeAllViews();
                } else {
                    stripContainer = (LinearLayout) findView(R.id.ll_strip_progress_area);
                    stripContainer.removeAllViews();
                    lineChart.setStatistics(statisticsData);
                    StatisticsItem[] itemDatas = statisticsData.statistics;
                    int size = itemDatas.length - 1;
                    // Bars are added from the last item back to the first, so with three items
                    // (size 2) they appear as items 2, 1, 0.
                    for (int i = size; i >= 0; i--) {
                        StatisticsItem item = itemDatas[i];
                        String datetime = item.getDatetime();
                        // For the year period, each datetime loses its last '-' part in place, so
                        // A-B-C becomes A-B. A value with no '-' makes lastIndexOf return -1, and
                        // substring then throws.
                        if (dateType == 3) {
                            item.setDatetime(datetime.substring(0, datetime.lastIndexOf("-")));
                        }
                        // Each bar is scaled against maxvalue and labelled in kilograms; only the
                        // first bar added, at index size, gets true for the fifth argument.
                        StripProgressBar stripProgressBar = new StripProgressBar(context, item.value,
                                statisticsData.maxvalue, " 千克",
                                i == size, item.datetime, item.value);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                context.getResources().getDimensionPixelSize(R.dimen.progress_heigth));
                        // Every bar except the first one added gets a gap of 12 pixels above it.
                        if (i != size) layoutParams.topMargin = 12;
                        stripContainer.addView(stripProgressBar, layoutParams);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<CarbonEmissionStatisticsResponse> response) {
                // Keeps the base failure handling before showing the error view.
                super.onFailed(what, response);
                showNetworkError();
            }
        };
    }
}
