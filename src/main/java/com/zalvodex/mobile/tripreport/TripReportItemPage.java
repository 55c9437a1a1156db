/*
 * Loads the trips for one date and query type, switching between loading, network-error and empty
 * states, and otherwise hands a formatted summary map and the trip array to a TripReportAdapter.
 * Callers set the query with setQuery, and then setUpAdapter creates the adapter, starts the
 * request and binds listeners. Tapping the error view runs that whole sequence again. On a
 * non-empty result the page moves date to the first trip's end day, hides its own static top
 * layout in favour of the adapter's header row, and tells any TripSetListener. Tapping a trip row
 * opens the detail screen for that trip's id.
 */
package com.zalvodex.mobile.tripreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.DateTripReportResponse;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.pritetor.TripReportDetailActivity;
import com.zalvodex.mobile.pritetor.page.BasePage;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.view.LoadingView;
import com.zalvodex.mobile.view.NetworkErrorView;

import api.TripApi;

import app.network.ApiResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.zalvodex.mobile.tripreport.TripReportActivity.TripActionCallback;
import app.storage.SessionManager;

/**
 * 行程报告列表
 *
 */
@SuppressLint("InflateParams")
public class TripReportItemPage extends BasePage {
    //出行报告
    public View reportListRoot;
    //日期
    public Date date;
    /**
     * Passed unchanged to getTripSetByDate along with date.
     */
    public int queryType;
    //报告数据列表
    public ListView listView;
    //出行报告
    public TripSetItem[] tripSetItems;
    //请求失败
    public NetworkErrorView networkErrorView;
    //无数据情况
    public ImageButton emptyImage;
    //包含汇总数据的顶部布局
    public LinearLayout topLayout;
    //出行报告适配器
    public TripReportAdapter adapter;

    /**
     * Receives every loaded trip set, including a null or empty one, before the page decides which
     * state to show.
     */
    public TripSetListener listener;

    /** True once a non-null trip set is bound. */
    public boolean mIsDataInitialized;

    /**
     * Passed to the adapter in bindListeners so header buttons and deletions reach the owner.
     */
    public TripActionCallback adapterListener;

    public LoadingView loadingView;

    public TripReportItemPage(Context ctx, TripActionCallback adapterListener) {
        super(ctx);
        this.adapterListener = adapterListener;
    }

    /**
     * 格式化时间
     */
    public static String formatDuration(int duration) {
        // The input is treated as minutes: below 60 it is shown in minutes, otherwise as hours to
        // one decimal, e.g. 90 gives 90 / 60 = 1.5 hours.
        if (duration < 60) {
            // xx分钟
            return NumberFormatUtils.formatFloat(duration) + "分钟";
        }

        double hour = (double) duration * 1.0D;

        int scale = 1;

        return NumberFormatUtils.formatWithScale(hour / 60.0D, scale) + "小时";
    }

    @Override
    public View createView(LayoutInflater inflater) {
        //出行报告
        reportListRoot = inflater.inflate(R.layout.trip_report_list, null);
        //加载数据列表
        listView = reportListRoot.findViewById(R.id.list_trip_report);
        networkErrorView = reportListRoot.findViewById(R.id.ib_null_network);
        emptyImage = reportListRoot.findViewById(R.id.iv_default_img);
        //包含汇总数据的顶部布局
        topLayout = reportListRoot.findViewById(R.id.trip_report_top_layout);

        loadingView = reportListRoot.findViewById(R.id.loading_view);

        //加载顶部布局
        networkErrorView.setVisibility(View.GONE);
        // The static top layout stays visible until a non-empty result arrives and the adapter's
        // header replaces it.
        topLayout.setVisibility(View.VISIBLE);

        return reportListRoot;
    }

    @SuppressLint("SimpleDateFormat")
    public String formatDate(Date date) {
        // A null date gives an empty string, matching the empty "totaldate" that buildTopData
        // writes for a null date.
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public Date getDate() {
        return date;
    }

    public void setUpAdapter() {
        // The adapter starts with a placeholder map (date text and bare unit suffixes), and it
        // must exist before requestReport because the response handler calls adapter.updateData.
        adapter = new TripReportAdapter(context, buildTopData(null));
        listView.setAdapter(adapter);

        requestReport();

        bindListeners();
    }

    public final Map<String, String> buildTopData(DateTripReportResponse data) {
        // Distances above 100 are rounded to the nearest whole number by adding 0.5 and
        // truncating, e.g. 123.6 gives 124. An average consumption of zero or less is shown as 0,
        // and a duration is shown in minutes or hours. With null data each value is only its unit
        // or empty.
        Map<String, String> dataMap = new HashMap<>();
        // Produces the date, a space, the weekday name and a trailing space; the adapter's
        // yyyy-MM-dd parser reads only the leading date.
        dataMap.put("totaldate", date == null ? "" : formatDate(date) + " " + TimeUtils.getWeekdayName(date) + " ");
        // 公里
        dataMap.put("totaldistance", (data != null ? NumberFormatUtils.formatFloatTrimmed((data.getDistance() > 100.0f ? (int) (data.getDistance() + .5f) : data.getDistance())) : "") + "公里");
        // 升/百公里
        dataMap.put("totalaverageoil", (data != null ? NumberFormatUtils.trimTrailingZeroes(NumberFormatUtils.formatWithScale(data.getAverageoil() > 0.0f ? data.getAverageoil() : 0.0, 2)) : "") + "升/百公里");
        // 格式：xx分钟 或 x.x小时
        dataMap.put("totaltime", (data != null ? formatDuration(data.getDuration()) : ""));
        // 元
        dataMap.put("totaloil", (data != null ? NumberFormatUtils.formatFloatTrimmed(data.getFuelbills()) : "") + "");

        return dataMap;
    }

    @SuppressLint("SimpleDateFormat")
    public final void requestReport() {
        ((TripReportActivity) context).getCustomActionBar().setRightClickable(false);
        // The offline state is shown only while no vehicle selection is pending; otherwise the
        // request is sent anyway. The action bar's right button stays disabled in this branch.
        if (!NetworkUtils.isNetworkConnected() && !SessionManager.needsVehicleSelection) {
            topLayout.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            return;
        }
        // Cleared before each request and set again only when a non-empty trip set is bound.
        mIsDataInitialized = false;
        TripApi.getTripSetByDate(date, queryType, new ApiResponseListener<DateTripReportResponse>(context) {
            @Override
            public void stopLoadingDelayed(int action) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void showLoading(int action) {
                networkErrorView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataReceived(int action, DateTripReportResponse data) {
                tripSetItems = data.getTripset();
                if (TripReportItemPage.this.listener != null) {
                    TripReportItemPage.this.listener.onTripSetLoaded(tripSetItems);
                }
                // An empty result leaves the adapter's previous data untouched and shows the empty
                // image over the static top layout.
                if (tripSetItems == null || tripSetItems.length == 0) {
                    topLayout.setVisibility(View.VISIBLE);
                    networkErrorView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    return;
                }
                // Moves date to the first trip's end day so the header and later requests refer to
                // the day the server returned.
                date = TimeUtils.parseDate(tripSetItems[0].getDtcheck_end(),
                        "yyyy-MM-dd HH:mm:ss");
                ((TripReportActivity) context).getCustomActionBar().setRightClickable(true);
                adapter.updateData(buildTopData(data), tripSetItems);
                adapter.notifyDataSetChanged();
                // Hidden because the adapter's first row now shows the same summary.
                topLayout.setVisibility(View.GONE);
                mIsDataInitialized = true;
            }
        }, TripReportItemPage.this);
    }

    /**
     * 设置查询日期和类型
     */
    public void setQuery(Date date, int queryType) {
        // Must be called before setUpAdapter, since requestReport reads both values.
        this.date = date;
        this.queryType = queryType;
    }

    public void bindListeners() {
        adapter.setListener(adapterListener);
        // 点击列表项，跳转到详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the adapter's header row; trip rows map to array index position -
                // 1.
                if (position != 0) {
                    // 跳转到行程报告详情
                    Intent intent = new Intent(context,
                            TripReportDetailActivity.class);
                    intent.putExtra("enter", "TripReportItemPage");
                    intent.putExtra("rtripid",
                            tripSetItems[position - 1].getRtripid());
                    context.startActivity(intent);
                }
            }
        });
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry rebuilds the adapter, requests again and rebinds every listener.
                setUpAdapter();
            }
        });
    }

    public void setListener(TripSetListener listener) {
        this.listener = listener;
    }

    /**
     * Notified with the raw trip array each time a response arrives.
     */
    public interface TripSetListener {
        void onTripSetLoaded(TripSetItem[] tripSetItems);
    }
}
