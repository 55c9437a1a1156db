/*
 * Shows a vehicle's repair records in the list from BaseVehicleAffairsListFragment and opens the
 * repair edit screen for a record the user taps. initData fetches the repairs for vehicleID. Its
 * listener fills the adapter, shows or hides the empty view, and on the first load scrolls to the
 * first repair whose date contains the formatted mCalendarDay. A retry from the listener calls
 * initData again, and when loading stops the pull-to-refresh state ends. When the edit screen
 * returns RESULT_OK with a needRefresh flag, onActivityResult starts a new refresh through
 * nowRefresh.
 */
package com.zalvodex.mobile.vehicleaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvodex.mobile.api.response.GetRepairsResponse;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.vehicleaffairs.AddRepairActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.adapters.BaseAffairAdapter;
import com.zalvodex.mobile.vehicleaffairs.adapters.RepairAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.Repair;
import com.zalvodex.mobile.view.TitledIcon;

import api.VehicleAffairApi;

import app.network.ApiResponseListener;

import java.util.Arrays;

public class RepairListFragment
        extends BaseVehicleAffairsListFragment<Repair>
        implements TitledIcon, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "RepairListFragment";

    public static RepairListFragment newInstance() {
        return new RepairListFragment();
    }

    @Override
    public BaseAffairAdapter getAdapter() {
        return new RepairAdapter(getActivity(), vehicleID);
    }

    @Override
    public void initData() {
        VehicleAffairApi.getRepairs(vehicleID,
                new ApiResponseListener<GetRepairsResponse>
                        (getActivity(), RepairListFragment.this) {

                    @Override
                    public void onRefresh(int id) {
                        super.onRefresh(id);
                        // A retry runs the full request again, which creates a new listener.
                        initData();
                    }

                    @Override
                    public void stopLoadingDelayed(int id) {
                        super.stopLoadingDelayed(id);
                        // Clears the pull-to-refresh state when loading stops, on success or
                        // failure alike.
                        endRefresh();
                    }

                    @Override
                    public void onDataReceived(int id, GetRepairsResponse response) {
                        if (response.getRepairs() == null) {
                            // Only a null array counts as no data. An empty array still hides the
                            // empty view.
                            refreshItems(null);
                            showEmptyView(true);
                        } else {
                            refreshItems(Arrays.asList(response.getRepairs()));
                            showEmptyView(false);
                            String calendarDay = TimeUtils.formatDateByType(mCalendarDay, 0);
                            // The scroll runs once per fragment while a formatted day exists.
                            // Clearing isFirst keeps later refreshes from jumping back.
                            if (isFirst && !TextUtils.isEmpty(calendarDay)) {
                                int position = 0;
                                for (int i = 0; i < response.getRepairs().length; i++) {
                                    Repair affair = response.getRepairs()[i];
                                    if (affair.getDate() != null && affair.getDate().contains(calendarDay)) {
                                        // The adapter position is the array index plus one. For
                                        // example, a first match at index 0 scrolls to position 1,
                                        // and no match scrolls to 0.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK continues. Any other result code returns without checking for a refresh.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;

            default:
                return;
        }
        if (data != null) {
            // The edit screen reports a change through the boolean extra needRefresh. A null
            // intent or a missing extra counts as no change.
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if (needRefresh) {
                nowRefresh();
            }
        }
    }

    @Override
    public void onItemClick(Repair item) {
        // Ignores taps while a refresh is in progress.
        if (!isRefreshing()) {
            AddVehicleAffairBaseActivity.startAffairActivity(getActivity(), vehicleID, item.getId(), AddRepairActivity.class);
        }
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "维修";
    }
}
