/*
 * Loads a vehicle's track for a time range given in the launching intent and observes the view
 * model's track data. The start time, end time and vehicle id arrive as string extras and are
 * passed unchanged to loadTrack.
 */
package net.cyvolin.community.track;

import android.content.Intent;

import androidx.lifecycle.Observer;

import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.community.databinding.CommunityActivityTrackBinding;

public class TrackActivity extends BaseMvvmActivity<CommunityActivityTrackBinding, TrackViewModel> {
    public String startTime;
    public String endTime;
    public String vehicleId;

    @Override
    public void processIntent(Intent intent) {
        // Relies on initData having already filled these fields. If it has not, all three are
        // passed as null.
        viewModel.loadTrack(startTime, endTime, vehicleId);
    }

    @Override
    public void initData() {
        // A missing extra yields null, and that null goes into the request as it is.
        startTime = getIntent().getStringExtra("key_starttime");
        endTime = getIntent().getStringExtra("key_endtime");
        vehicleId = getIntent().getStringExtra("key_vehicleid");
    }


    @Override
    public void initContent() {
        viewModel.getTrackLiveData().observe(this, new Observer<TrackInfo>() {
            @Override
            public void onChanged(TrackInfo trackInfo) {

            }
        });
    }

    @Override
    public void initView() {

    }
}
