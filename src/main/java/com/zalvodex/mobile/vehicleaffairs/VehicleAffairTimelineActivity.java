/*
 * Shows a vehicle's affairs as a date-grouped timeline with a statistics summary, fed by two API
 * calls that both write into one shared adapter. onCreate reads the vehicle id and number, builds
 * the views, then runs the first statistics and list requests. Each list reply rebuilds or extends
 * the shared archives list, inserting header entries for new dates, and records the last item's ts
 * as the cursor for the next load-more. Pull-to-refresh reloads from the start, and
 * push-to-load-more continues from that cursor.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.ArchivesListResponse;
import com.zalvodex.mobile.api.response.ArchivesStatisticResponse;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.adapters.VehicleAffairTimeLineAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.Archives;
import com.zalvodex.mobile.vehicleaffairs.entity.ArchivesStatistics;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import api.VehicleAffairApi;

import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: VehicleAffairTimelineActivity
 * @Description: 显示车辆事务时间线页面
 */

public class VehicleAffairTimelineActivity extends BaseActivity {
    public static final String TAG= VehicleAffairTimelineActivity.class.getSimpleName();

    public String vehicleId;
    public String vehicleNumber;
    public RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter in initView and passed again to
     * showArchives, so it must be cleared and refilled in place, never replaced.
     */
    public List<Archives> archives = new ArrayList<Archives>();
    public VehicleAffairTimeLineAdapter adapter;
    public CustomeSwipeRefreshLayout swipeRefreshLayout;
    public ArchivesStatistics statistics;
    /**
     * Cursor for load-more: the ts of the last real item in the most recent non-empty reply.
     */
    public String lastTs;
    /**
     * Date of the last header the loop looked at, kept across load-more pages so a page that
     * continues the previous page's date gets no second header; reset on every fresh load.
     */
    public String lastDate;

    public int pageSize = 20;
    /**
     * Running count of requested items: set to the requested size on a fresh load, raised by the
     * requested size on each load-more.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleId = getIntent().getStringExtra("vehicleId");
        vehicleNumber = getIntent().getStringExtra("vehicleNumber");
        setContentView(R.layout.activity_vehicle_affair_timeline);
        initView();
        initData();
    }

    public final void initView() {
        swipeRefreshLayout = findViewById(R.id.swiperefresh_timeline);
        // Gestures stay off until the first reply arrives; onDataReceived turns them on, and an
        // empty fresh reply turns them off again.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = findViewById(R.id.recycleview_timeline);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VehicleAffairTimeLineAdapter(this, archives);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnPullRefreshListener(new CustomeSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isConnectingToInternet()) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                requestStatistics(vehicleId);
                // Passes page as the page size with an empty cursor, so a refresh reloads as many
                // items as are loaded now: after one load-more page is 40, the refresh asks for
                // 40, and onDataReceived resets page to 0 and adds 40 back.
                requestArchives(vehicleId,"", 2, page,false, false);

            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onLoadMore() {
                if (!isConnectingToInternet()) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Passes the stored cursor and loadMore true, so the reply is appended and page
                // grows instead of being reset.
                requestArchives(vehicleId, lastTs, 2, pageSize,false, true);
            }
        });
    }

    @Override
    public void initData() {
        requestStatistics(vehicleId);
        // Only this first load passes loading true, which gives the listener this activity as its
        // second argument; refresh and load-more pass null.
        requestArchives(vehicleId,"", 2, pageSize,true, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isExist = super.onCreateOptionsMenu(menu);

        // 显示车牌号码
        if (!TextUtils.isEmpty(vehicleNumber)) {
            actionBar.setTitle(vehicleNumber);
        }
        return isExist;
    }

    /**
     * 获取车辆统计信息
     * @param vehicleId
     */
    public final void requestStatistics(String vehicleId) {
        VehicleAffairApi.getArchivesStatistic(vehicleId, new ApiResponseListener<ArchivesStatisticResponse>(this) {
            @Override
            public void onDataReceived(int code, ArchivesStatisticResponse response) {
                statistics = response.getArchivesstat();
                if (statistics != null) {
                    // A null statistics object leaves the adapter's previous statistics in place.
                    adapter.updateStatistics(statistics);
                }
            }
        }, this);
    }

    /**
     * 获取事务列表信息
     * @param vehicleId 车辆编号
     * @param lastTs 返回列表中最后一条的历史序列值
     * @param type 事务类型
     * @param pageSize
     * @param loadMore
     */
    public final void requestArchives(String vehicleId, String lastTs, int type, int pageSize, boolean loading, final boolean loadMore) {
        ApiResponseListener responseListener = new ApiResponseListener<ArchivesListResponse>(this, loading?VehicleAffairTimelineActivity.this:null) {
            @Override
            public void stopLoadingDelayed(int code) {
                super.stopLoadingDelayed(code);
                // Also ends the swipe layout's refresh spinner when the listener stops its loading
                // state.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onRefresh(int code) {
                // Reloads both statistics and the first page instead of retrying only this
                // request.
                initData();
            }

            @Override
            public void onDataReceived(int code, ArchivesListResponse response) {
                swipeRefreshLayout.setEnabled(true);
                try {
                    final List<Archives> mListTempArchives = response.getArchiveslist();
                    if(mListTempArchives != null && mListTempArchives.size()>0){
                            if (!loadMore){ //上拉加载更多完成时不更新page
                                page=0;
                                lastDate=null;
                            }
                            page=page+pageSize;

                            Map<Integer, String> dateMap = new LinkedHashMap<>();
                            LogUtils.log(TAG, "before mListTempArchives :" + mListTempArchives.toString());
                            for (int i = 0; i < mListTempArchives.size(); i++) {
                                // Keeps, for each distinct date, the index of its first item with
                                // happentype 2; items of other types never start a header. The
                                // LinkedHashMap keeps the indices in ascending order, which the
                                // insertion loop below relies on.
                                if (!dateMap.containsValue(mListTempArchives.get(i).getDate())) {
                                    if(mListTempArchives.get(i).getHappentype() == 2) {
                                        dateMap.put(i, mListTempArchives.get(i).getDate());
                                    }
                                }
                            }

                            int j=0;
                            for (Integer index : dateMap.keySet()) {
                                LogUtils.log(TAG, "index:" +index + "value:" + dateMap.get(index));
                                if (!TextUtils.isEmpty(dateMap.get(index))) {
                                    if (!dateMap.get(index).equals(lastDate)) {
                                        Archives archive = new Archives();
                                        archive.setDate(dateMap.get(index));
                                        archive.setTimeflag(true);
                                        // j counts the headers already inserted, so index+j points
                                        // at the original item. For dates [A,A,B] the map is {0:A,
                                        // 2:B}: the A header goes in at 0 and the B header at 2+1,
                                        // giving [hA,A,A,hB,B].
                                        mListTempArchives.add(index+j, archive);
                                        j++;
                                    }
                                }
                                // Updated even when no header was inserted, so lastDate ends as
                                // the date of the last map entry.
                                lastDate=dateMap.get(index);
                            }
                            LogUtils.log(TAG, "after mListTempArchives :" + mListTempArchives.toString());

                            // Each header goes in before an existing item, never after the last
                            // one, so this ts always belongs to a reply item.
                            VehicleAffairTimelineActivity.this.lastTs=mListTempArchives.get(mListTempArchives.size()-1).getTs();

                            if (loadMore) {//加载更多时添加新集合
                                archives.addAll(mListTempArchives);
                            }else {
                                archives.clear();
                                archives.addAll(mListTempArchives);
                            }

                            adapter.showArchives(archives);

                    }else {
                        // An empty reply to a fresh load, or with nothing shown, clears the list and
                        // disables the gestures. An empty load-more reply means the end was reached.
                        if(!loadMore || archives.size()==0){
                            swipeRefreshLayout.setEnabled(false);
                            archives.clear();
                            adapter.clearArchives();
                        }else {
                            ToastUtils.showToast("没有更多了");
                        }
                    }
                }catch (Exception e){
                    // Any failure while processing a reply is only printed, and the list and
                    // cursor keep their previous state.
                    e.printStackTrace();
                }
            }

        };
        // Fresh loads pass an empty cursor; load-more passes the stored field value.
        VehicleAffairApi.getArchivesList(vehicleId, lastTs, type, pageSize, responseListener, this);
    }

}
