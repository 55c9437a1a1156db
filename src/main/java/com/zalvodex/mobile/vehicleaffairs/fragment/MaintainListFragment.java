/*
 * Lists a vehicle's maintenance records and hands the single maintenance object from the response
 * to the adapter. A tapped record opens the maintenance edit screen. initData requests data for
 * vehicleID and fills the list, or shows the placeholder when the array is null. On the first load
 * with a calendar date, it scrolls to the first record whose date contains that day. The listener
 * stops the spinner when loading ends and reruns the request on retry.
 */
package com.zalvodex.mobile.vehicleaffairs.fragment;

import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvodex.mobile.api.response.GetMaintainsResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.vehicleaffairs.AddMaintainActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.adapters.BaseAffairAdapter;
import com.zalvodex.mobile.vehicleaffairs.adapters.MaintainanceAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.Maintain;
import com.zalvodex.mobile.view.TitledIcon;

import api.VehicleAffairApi;

import java.util.Arrays;

import app.network.ApiResponseListener;

/**
 * 保养列表
 */
public class MaintainListFragment extends BaseVehicleAffairsListFragment<Maintain>
                            implements TitledIcon, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MaintainListFragment.class.getSimpleName();

    public static MaintainListFragment newInstance() {
        return new MaintainListFragment();
    }

    @Override
    public BaseAffairAdapter getAdapter() {
        return new MaintainanceAdapter(getActivity(), vehicleID);
    }

    @Override
    public void initData() {
        VehicleAffairApi.getMaintains(vehicleID, new ApiResponseListener<GetMaintainsResponse>(getActivity(), this) {
            @Override
            public void stopLoadingDelayed(int requestId) {
                super.stopLoadingDelayed(requestId);
                // Clears the pull-refresh spinner once loading ends.
                endRefresh();
            }

            @Override
            public void onRefresh(int requestId) {
                // Retry path: reruns the same request with the current vehicleID.
                initData();
            }

            @Override
            public void onDataReceived(int requestId, GetMaintainsResponse response) {
                ((MaintainanceAdapter) adapter).setState(response.getMaintain());

                // A null array shows the placeholder whether or not the maintenance object is
                // present; an empty array keeps it hidden.
                if (null == response.getMaintains()) {
                    refreshItems(null);
                    showEmptyView(true);
                } else {
                    refreshItems(Arrays.asList(response.getMaintains()));
                    showEmptyView(false);

                    String yyyyMMdd = TimeUtils.formatDateByType(mCalendarDay, 0);
                    // 首次加载且有日历日期时，滚动到对应条目
                    if (isFirst && !TextUtils.isEmpty(yyyyMMdd)) {
                        // Example: a match at index 0 gives 1, or 3 when the maintenance object is
                        // present; no match leaves 0, the top.
                        int position = 0;
                        for (int i = 0; i < response.getMaintains().length; i++) { // 遍历到对应的item位置
                            Maintain maintain = response.getMaintains()[i];
                            // The date match is a substring test, so the first record whose date
                            // string contains the formatted day wins.
                            if (null != maintain.getDate() && maintain.getDate().contains(yyyyMMdd)) {
                                // RecyclerView的滚动位置
                                {
                                    position = i + 1;
                                    if (null != response.getMaintain()) {
                                        position += 2;  // 加上头部的两个条目
                                    }
                                }
                                break;
                            }
                        }

                        scrollToPosition(position);
                        // Cleared after this first attempt, so later refreshes never scroll again.
                        isFirst = false;
                    }
                }
            }
        }, TAG);
    }

    @Override
    public void onItemClick(Maintain maintain) {
        // Taps are ignored while a pull refresh is in progress.
        if (isRefreshing()) {
            return;
        }
        AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, maintain.getId(), AddMaintainActivity.class);
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "保养";
    }
}
