/*
 * Lists a vehicle's insurance records and hands the single insurance object from the response to
 * the adapter as its state. initData requests data for vehicleID, fills or clears the list, and on
 * the first load with a calendar date scrolls to the first record whose date contains that day.
 * onActivityResult calls nowRefresh when a screen returns OK with needRefresh set, so the list
 * reloads after an edit.
 */
package com.zalvodex.mobile.vehicleaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvodex.mobile.api.response.GetInsurancesResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.vehicleaffairs.AddInsuranceActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.adapters.BaseAffairAdapter;
import com.zalvodex.mobile.vehicleaffairs.adapters.InsuranceAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.Insurance;
import com.zalvodex.mobile.view.TitledIcon;

import api.VehicleAffairApi;

import java.util.Arrays;

import app.network.ApiResponseListener;

/**
 * 保险列表
 */
public class InsuranceListFragment extends BaseVehicleAffairsListFragment<Insurance> 
                        implements TitledIcon, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = InsuranceListFragment.class.getSimpleName();

    public static InsuranceListFragment newInstance() {
        return new InsuranceListFragment();
    }

    @Override
    public BaseAffairAdapter getAdapter() {
        return new InsuranceAdapter(getActivity(), vehicleID);
    }

    @Override
    public void initData() {
        // The listener hooks match the other lists: the spinner stops when loading ends, and a
        // retry reruns the request.
        VehicleAffairApi.getInsurances(vehicleID, new ApiResponseListener<GetInsurancesResponse>(getActivity(), this) {
            @Override
            public void stopLoadingDelayed(int requestId) {
                super.stopLoadingDelayed(requestId);
                endRefresh();
            }

            @Override
            public void onRefresh(int requestId) {
                initData();
            }

            @Override
            public void onDataReceived(int requestId, GetInsurancesResponse response) {
                ((InsuranceAdapter) adapter).setState(response.getInsurance());

                // Unlike the annual inspection list, the placeholder shows whenever the array is
                // null, even if the single insurance object is present; an empty array keeps it
                // hidden.
                if (null == response.getInsurances()) {
                    refreshItems(null);
                    showEmptyView(true);
                } else {
                    refreshItems(Arrays.asList(response.getInsurances()));
                    showEmptyView(false);

                    String yyyyMMdd = TimeUtils.formatDateByType(mCalendarDay, 0);
                    // 首次加载且有日历日期时，滚动到对应条目
                    if (isFirst && !TextUtils.isEmpty(yyyyMMdd)) {
                        // No match leaves 0, the top. A match at index 1 gives 2, or 4 when the
                        // single insurance object is present and two rows come before the records.
                        int position = 0;
                        for (int i = 0; i < response.getInsurances().length; i++) { // 遍历到对应的item位置
                            Insurance insurance = response.getInsurances()[i];
                            if (null != insurance.getDate() && insurance.getDate().contains(yyyyMMdd)) {
                                // RecyclerView的滚动位置
                                {
                                    position = i + 1;
                                    if (null != response.getInsurance()) {
                                        position += 2;  // 加上头部的两个条目
                                    }
                                }
                                break;
                            }
                        }

                        scrollToPosition(position);
                        // Set only after the first load with records and a date, so later reloads
                        // do not jump.
                        isFirst = false;
                    }
                }
            }
        }, TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any OK result whose intent carries needRefresh=true
        // triggers a reload, whatever the request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (null != data && data.getBooleanExtra("needRefresh", false)) {
                    // Re-reads the vehicle id and starts the auto refresh after 200 ms.
                    nowRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(Insurance insurance) {
        // Taps are ignored while a pull refresh is in progress.
        if (isRefreshing()) {
            return;
        }
        AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, insurance.getId(), AddInsuranceActivity.class);
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "保险";
    }
}
