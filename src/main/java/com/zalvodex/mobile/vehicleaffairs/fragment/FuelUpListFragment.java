/*
 * Lists a vehicle's fuel-up records and opens the fuel-up edit screen for a tapped record.
 * initData requests the records for vehicleID and fills the adapter, or shows the empty
 * placeholder when none come back. On the first load with a calendar date, it scrolls to the first
 * record whose date contains that day. The request listener stops the spinner when loading ends
 * and reruns the request on retry.
 */
package com.zalvodex.mobile.vehicleaffairs.fragment;

import android.text.TextUtils;

import com.zalvodex.mobile.api.response.GetFuelUpsResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.vehicleaffairs.AddFuelUpActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.adapters.BaseAffairAdapter;
import com.zalvodex.mobile.vehicleaffairs.adapters.FuelUpAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.FuelUp;
import com.zalvodex.mobile.view.TitledIcon;

import api.VehicleAffairApi;

import java.util.Arrays;

import app.network.ApiResponseListener;

/**
 * 加油列表
 */
public class FuelUpListFragment extends BaseVehicleAffairsListFragment<FuelUp> implements TitledIcon {

    private static final String TAG = FuelUpListFragment.class.getSimpleName();

    public static FuelUpListFragment newInstance() {
        return new FuelUpListFragment();
    }

    @Override
    public BaseAffairAdapter getAdapter() {
        return new FuelUpAdapter(getActivity(), vehicleID);
    }

    @Override
    public void initData() {
        // Unlike the other three lists, no single object is passed to the adapter, and the
        // placeholder depends only on the record array.
        VehicleAffairApi.getFuelUps(vehicleID, new ApiResponseListener<GetFuelUpsResponse>(getActivity(), this) {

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
            public void onDataReceived(int requestId, GetFuelUpsResponse response) {
                // A null array clears the list and shows the add-record placeholder; an empty
                // array still counts as data, so the placeholder stays hidden.
                if (null == response.getFuelups()) {
                    refreshItems(null);

                    showEmptyView(true);
                } else {
                    refreshItems(Arrays.asList(response.getFuelups()));
                    showEmptyView(false);

                    String yyyyMMdd = TimeUtils.formatDateByType(mCalendarDay, 0);
                    // 首次加载且有日历日期时，滚动到对应条目
                    if (isFirst && !TextUtils.isEmpty(yyyyMMdd)) {
                        // The scroll target is the match index plus one, with no further offset: a
                        // match at index 2 gives 3, and no match leaves 0, the top.
                        int position = 0;
                        for (int i = 0; i < response.getFuelups().length; i++) { // 遍历到对应的item位置
                            FuelUp fuelUp = response.getFuelups()[i];
                            if (null != fuelUp.getDate() && fuelUp.getDate().contains(yyyyMMdd)) {
                                // RecyclerView的滚动位置
                                {
                                    position = i + 1;
                                }
                                break;
                            }
                        }

                        scrollToPosition(position);
                        // Cleared whether or not a record matched, so only the first load with
                        // records and a date scrolls.
                        isFirst = false;
                    }
                }
            }
        }, TAG);
    }

    @Override
    public void onItemClick(FuelUp fuelUp) {
        // Taps are ignored while a pull refresh is in progress.
        if (isRefreshing()) {
            return;
        }
        // Opens the edit screen for this record's id under the current vehicle.
        AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, fuelUp.getId(), AddFuelUpActivity.class);
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "加油";
    }
}
