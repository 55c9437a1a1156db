/*
 * Shows five trip statistics (fuel cost, average fuel use, distance, driving time and low-carbon
 * figures) for either one month or one whole year, chosen by the integer "type" extra (1 month, 2
 * year). The two static starters pack year, month and type into the Intent. onCreate reads them
 * back, sets the title and the list's click handler, then calls initData, which fetches the
 * figures through TripApi and rebuilds the list adapter. A click on a row opens the analysis
 * screen for the same period, passing a metric index 0 to 4 taken from the row's tag. The
 * action-bar menu adds a jump to the summary screen.
 */
package com.zalvodex.mobile.tripstatistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TripStatisticsResponse;
import com.zalvodex.mobile.pritetor.TripDataAnalyzeYearOrMonthActivity;
import com.zalvodex.mobile.pritetor.entity.PriteTorStatistics;

import api.TripApi;

import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.Calendar;

import adapter.StatisticsAdapter;

public class TripStatisticYearOrMonthActivity extends BaseNewActivity {

    private PullToRefreshListView listView;
    private StatisticsAdapter adapter;
    /**
     * Reused across responses and kept in the fixed order fuel cost, average fuel use, distance,
     * duration, carbon emission; the click handler's tag cases 0 to 4 carry the same labels.
     */
    private ArrayList<PriteTorStatistics> statistics;
    /**
     * 1 for a month view, 2 for a year view, 0 when the Intent carried no "type" extra.
     */
    private int statisticType;
    private int year;
    /**
     * One-based month exactly as passed to startMonthStatistics; the year view never sets it, so
     * it reads back as 0.
     */
    private int month;
    /**
     * Holds the chosen year and month so the adapter can use them; set once in onCreate.
     */
    private Calendar calendar;

    /**
     * month is one-based here, for example 3 for March; onCreate subtracts one before storing it
     * in the Calendar.
     */
    public static void startMonthStatistics(Context context, int year, int month) {
        Intent intent = new Intent(context, TripStatisticYearOrMonthActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    /**
     * No "month" extra is written, so onCreate gets the default 0 for month.
     */
    public static void startYearStatistics(Context context, int year) {
        Intent intent = new Intent(context, TripStatisticYearOrMonthActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_statistic_year_month);
        calendar = Calendar.getInstance();
        // A missing extra yields 0, which shows the inherited error view and returns before the
        // list is found or any request is sent.
        statisticType = getIntent().getIntExtra("type", 0);// 1，月统计；2，年统计
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        if (statisticType == 0) {
            // 类型错误
            view_network_err.setVisibility(View.VISIBLE);
            return;
        }
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH counts from zero, so month 3 becomes 2.
        calendar.set(Calendar.MONTH, month - 1);
        switch (statisticType) {
            case 1:
                setToolbarTitle(year + "年" + month + "月");
                break;
            case 2:
                setToolbarTitle(year + "年");
                break;
        }
        listView = findViewById(R.id.liv_dd_datas);
        // Pull-to-refresh is turned off; onRefreshComplete is still called after each load.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row view must carry an Integer tag, since the cast unboxes it; a tag of 0
                // to 4 selects the metric index handed on.
                int tag = (int) view.getTag();
                switch (tag) {
                    case 0:// 油费
                        // Only one of each pair of checks can match, because statisticType is 1 or
                        // 2 by this point; the year view calls startByYear with no month, the
                        // month view calls startByMonth with both.
                        if (2 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByYear(TripStatisticYearOrMonthActivity.this, year, 0);
                        }
                        if (1 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByMonth(TripStatisticYearOrMonthActivity.this, year, month, 0);
                        }
                        break;
                    case 1:// 平均油耗
                        if (2 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByYear(TripStatisticYearOrMonthActivity.this, year, 1);
                        }
                        if (1 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByMonth(TripStatisticYearOrMonthActivity.this, year, month, 1);
                        }
                        break;
                    case 2:// 行驶里程
                        if (2 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByYear(TripStatisticYearOrMonthActivity.this, year, 2);
                        }
                        if (1 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByMonth(TripStatisticYearOrMonthActivity.this, year, month, 2);
                        }
                        break;
                    case 3:// 行驶时长
                        if (2 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByYear(TripStatisticYearOrMonthActivity.this, year, 3);
                        }
                        if (1 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByMonth(TripStatisticYearOrMonthActivity.this, year, month, 3);
                        }
                        break;
                    case 4:// 低碳
                        if (2 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByYear(TripStatisticYearOrMonthActivity.this, year, 4);
                        }
                        if (1 == statisticType) {
                            TripDataAnalyzeYearOrMonthActivity.startByMonth(TripStatisticYearOrMonthActivity.this, year, month, 4);
                        }
                        break;
                }
            }
        });
        initData();
    }

    @Override
    public void initData() {
        // 年/月行程统计
        TripApi.getNaturalTripStatistics(statisticType, year, month, new ApiResponseListener<TripStatisticsResponse>(TripStatisticYearOrMonthActivity.this, this) {
            @Override
            public void onRefresh(int what) {
                super.onRefresh(what);
                // Calls the outer initData explicitly, since an unqualified call inside this
                // anonymous listener would not reach the activity's method.
                TripStatisticYearOrMonthActivity.this.initData();
            }

            @Override
            public void onDataReceived(int what, TripStatisticsResponse result) {
                // The list is created on the first response and cleared on later ones, so a reload
                // replaces the five rows instead of appending another five.
                if (null == statistics) {
                    statistics = new ArrayList<PriteTorStatistics>();// 油费 平均油耗 行驶里程 行驶时长 低碳
                } else {
                    statistics.clear();
                }
                statistics.add(result.fuelbills);
                statistics.add(result.avgoil);
                statistics.add(result.distance);
                statistics.add(result.duration);
                statistics.add(result.carbonemission);
                // A new adapter is built for every response; the only difference between the two
                // views is the integer argument, 3 for year and 2 for month.
                if (2 == statisticType) {
                    adapter = new StatisticsAdapter(statistics, TripStatisticYearOrMonthActivity.this, 3, true);
                }
                if (1 == statisticType) {
                    adapter = new StatisticsAdapter(statistics, TripStatisticYearOrMonthActivity.this, 2, true);
                }
                adapter.setCalendar(calendar);
                listView.setAdapter(adapter);
                // 延迟结束刷新状态
                listView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);
            }
        }, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value onOptionsItemSelected checks for.
        menu.add(Menu.NONE, 1, 1, "汇总统计").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the summary screen and still returns whatever the superclass returns for the item.
        if (id == 1) {
            Intent intent = new Intent(this, TripStatisticSummaryActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
