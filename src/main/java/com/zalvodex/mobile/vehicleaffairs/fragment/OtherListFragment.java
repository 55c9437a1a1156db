/*
 * Shows a vehicle's records of the "other" kind in the list from BaseVehicleAffairsListFragment,
 * and opens the edit screen for a record the user taps. initData asks VehicleAffairApi for the
 * records of vehicleID. The response listener loads them into the adapter, shows or hides the
 * empty view, and on the first load scrolls to the first record whose date contains the formatted
 * mCalendarDay. The listener also calls back into this fragment: a retry reissues initData, and
 * when loading stops the refresh indicator ends. vehicleID, mCalendarDay and isFirst are state
 * shared with the base class.
 */
package com.zalvodex.mobile.vehicleaffairs.fragment;

import android.text.TextUtils;

import com.zalvodex.mobile.api.response.GetOthersResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.vehicleaffairs.AddOtherActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.adapters.BaseAffairAdapter;
import com.zalvodex.mobile.vehicleaffairs.adapters.OtherAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherItem;
import com.zalvodex.mobile.view.TitledIcon;

import api.VehicleAffairApi;

import app.network.ApiResponseListener;

import java.util.Arrays;

public class OtherListFragment
        extends BaseVehicleAffairsListFragment<OtherItem>
        implements TitledIcon {

    private static final String TAG = "OtherListFragment";

    public static OtherListFragment newInstance() {
        return new OtherListFragment();
    }

    @Override
    public BaseAffairAdapter getAdapter() {
        // Each call builds a new adapter bound to the current vehicleID.
        return new OtherAdapter(getActivity(), vehicleID);
    }

    @Override
    public void initData() {
        VehicleAffairApi.getOthers(vehicleID,
                new ApiResponseListener<GetOthersResponse>
                        (getActivity(), OtherListFragment.this) {

                    @Override
                    public void onRefresh(int id) {
                        super.onRefresh(id);
                        // A retry reissues the whole request, and that request creates a new
                        // listener.
                        initData();
                    }

                    @Override
                    public void stopLoadingDelayed(int id) {
                        super.stopLoadingDelayed(id);
                        // Ends the pull-to-refresh state whenever the listener stops loading,
                        // whether or not data arrived.
                        endRefresh();
                    }

                    @Override
                    public void onDataReceived(int id, GetOthersResponse response) {
                        if (response.getItems() == null) {
                            // A null array clears the list and shows the empty view. An empty
                            // array takes the else branch and hides the empty view.
                            refreshItems(null);
                            showEmptyView(true);
                        } else {
                            refreshItems(Arrays.asList(response.getItems()));
                            showEmptyView(false);
                            String calendarDay = TimeUtils.formatDateByType(mCalendarDay, 0);
                            // isFirst is cleared after the first search, so later refreshes keep
                            // the user's scroll position. An empty formatted day skips the search
                            // and leaves isFirst set.
                            if (isFirst && !TextUtils.isEmpty(calendarDay)) {
                                int position = 0;
                                for (int i = 0; i < response.getItems().length; i++) {
                                    OtherItem affair = response.getItems()[i];
                                    if (affair.getDate() != null && affair.getDate().contains(calendarDay)) {
                                        // The list position is one past the array index, so a
                                        // match at index 2 scrolls to position 3. With no match,
                                        // position stays 0.
                                        position = i + 1;
                                        break;
                                    }
                                }
                                scrollToPosition(position);
                                isFirst = false;
                            }
                        }
                    }
                }, TAG);
    }

    @Override
    public void onItemClick(OtherItem affair) {
        // Taps are ignored while a refresh is running.
        if(!isRefreshing()){
            AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, affair.id, AddOtherActivity.class);
        }
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "其他";
    }
}
