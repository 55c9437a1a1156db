/*
 * Lists a vehicle's annual inspection records and opens the inspection edit screen for a tapped
 * record. initData requests data for vehicleID and hands the single annual inspection object from
 * the response to the adapter. It then fills the list or shows the empty placeholder. On the first
 * load with a calendar date, it scrolls to the first record whose date contains that day. The
 * request listener stops the pull-refresh spinner when loading ends and reruns the request on
 * retry.
 */
package com.zalvodex.mobile.vehicleaffairs.fragment;

import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvodex.mobile.api.response.GetInspectionsResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.vehicleaffairs.AddAnnualInspectionActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.adapters.BaseAffairAdapter;
import com.zalvodex.mobile.vehicleaffairs.adapters.InspectionAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspection;
import com.zalvodex.mobile.view.TitledIcon;

import api.VehicleAffairApi;

import java.util.Arrays;

import app.network.ApiResponseListener;

/**
 * 年检列表
 */
public class AnnualInspectionListFragment extends BaseVehicleAffairsListFragment<AnnualInspection>
        implements TitledIcon, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = AnnualInspectionListFragment.class.getSimpleName();

    public static AnnualInspectionListFragment newInstance() {
        return new AnnualInspectionListFragment();
    }

    @Override
    public BaseAffairAdapter getAdapter() {
        // Called once from the base onViewCreated, so it gets the vehicleID that onAttach copied
        // from the host; nowRefresh later updates the adapter with setVehicleId.
        return new InspectionAdapter(getActivity(), vehicleID);
    }

    @Override
    public void initData() {
        // Each call sends a fresh request; the fragment is passed as the listener's host, and the
        // base class supplies onLoading, onNetworkError and endLoading.
        VehicleAffairApi.getInspections(vehicleID, new ApiResponseListener<GetInspectionsResponse>(
                getActivity(), this) {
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
            public void onDataReceived(int requestId, GetInspectionsResponse response) {
                ((InspectionAdapter) adapter).setState(response.getAnnualinspection());
                // With no record array the list is cleared, but the placeholder shows only if the
                // annual inspection object is also null, so a response carrying only that object
                // keeps the placeholder hidden.
                if (null == response.getInspects()) {
                    refreshItems(null);

                    if (null == response.getAnnualinspection()) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                    }
                } else {
                    refreshItems(Arrays.asList(response.getInspects()));
                    showEmptyView(false);

                    String yyyyMMdd = TimeUtils.formatDateByType(mCalendarDay, 0);
                    // 首次加载且有日历日期时，滚动到对应条目
                    if (isFirst && !TextUtils.isEmpty(yyyyMMdd)) {
                        // Stays 0 when no record matches, so the list scrolls to the top. Example:
                        // a match at index 3 with the annual inspection object present gives 3 + 1
                        // + 2 = 6; without it, 4.
                        int position = 0;
                        for (int i = 0; i < response.getInspects().length; i++) { // 遍历到对应的item位置
                            AnnualInspection inspection = response.getInspects()[i];
                            if (null != inspection.getDate() && inspection.getDate().contains(yyyyMMdd)) {
                                // RecyclerView的滚动位置
                                {
                                    position = i + 1;
                                    if (null != response.getAnnualinspection()) {
                                        position += 2;  // 加上头部的两个条目
                                    }
                                }
                                break;
                            }
                        }

                        scrollToPosition(position);
                        // Cleared even when nothing matched, so later refreshes never scroll
                        // again.
                        isFirst = false;
                    }
                }
            }
        }, TAG);
    }

    @Override
    public void onItemClick(AnnualInspection inspection) {
        // Taps are ignored while a pull refresh is in progress.
        if (isRefreshing()) {
            return;
        }
        AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, inspection.id,
                AddAnnualInspectionActivity.class);
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "年检";
    }
}
