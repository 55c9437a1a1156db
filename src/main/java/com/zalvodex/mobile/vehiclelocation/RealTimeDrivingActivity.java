/*
 * Shows live driving data for one vehicle by calling TripApi.getRealTimeState again five seconds
 * after each request finishes, for as long as the screen stays resumed. The first request (command
 * 1) shows the loading view, and if it returns no running data it shows the empty layout and
 * stops. Each response that is handled updates the dashboard fragment and feeds four LiveData
 * holders, which the map fragment reads through DataInteractionListener. The resumed flag, the
 * static vehicleId, the last timestamp and tripId are shared by the lifecycle callbacks and the
 * response listener. Together they decide whether another poll is scheduled and whether a response
 * starts a new trip or extends the current path.
 */
package com.zalvodex.mobile.vehiclelocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import events.FuelRecordEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.model.LatLng;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.RealTimeStateResponse;
import com.zalvodex.mobile.event.VehicleLocationChangeEvent;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeLocationBean;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeMapInitNewTripData;
import com.zalvodex.mobile.vehiclelocation.entity.RealTimeRunningDataBean;
import com.zalvodex.mobile.vehiclelocation.fragment.RealTimeDashboardFragment;
import com.zalvodex.mobile.vehiclelocation.fragment.RealTimeMapVehiclePositionFragment;

import de.greenrobot.event.EventBus;

import api.TripApi;

import app.network.ApiResponseListener;

import location.LocationParser;

import java.util.List;

import permission.PermissionRequester;

import io.reactivex.functions.Consumer;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;

/**
 * 实时驾驶
 */
@Route(path = "/old/RealTimeDrivingActivity")
public class RealTimeDrivingActivity extends BaseNewActivity implements RealTimeMapVehiclePositionFragment.DataInteractionListener {

    public static String TAG = "RealTimeDrivingActivity";

    /**
     * 默认5秒 刷新一次
     */
    public final long REFRESH_TIME = 5000L;

    public RealTimeDashboardFragment dashboardFragment;
    public TextView titleView;
    public TextView subTitleView;
    public RelativeLayout emptyDataLayout;
    public TextView shareView;
    public String timestamp;
    public Handler handler;
    /**
     * Gates polling: while false, initData returns at once and no refresh is scheduled. It is
     * cleared by onPause, an empty first response and a failed first request, and set again by
     * onResume and onRefresh.
     */
    public boolean resumed = true;
    /**
     * Keeps the vehicle-location and fuel-record events to at most one post per activity instance;
     * onNewIntent does not reset it when it switches vehicle.
     */
    public boolean locationReceived = false;
    /**
     * Static, so it is shared by all instances and outlives this one; onNewIntent compares the
     * incoming id with it, and onBackPressed and onDestroy set it to null.
     */
    public static String vehicleId;
    /**
     * Passed as the first argument of each request. It starts at 1, becomes 2 once a command 1
     * request finishes while still resumed, and goes back to 1 when onNewIntent switches vehicle.
     */
    public int pollState = 1;
    /**
     * True after onResume or when the latest trip id differs from the previous one; it chooses
     * between sending the map a fresh trip and sending only new path points.
     */
    public boolean newTrip = true;
    public String vehicleNum;
    public String tripId;
    public boolean sessionChanged = false;
    public boolean dataFlagM = false;
    public boolean dataFlagN = false;

    /**
     * Latest running state rs; stays -1 until the first handled response.
     */
    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>(-1);
    public final MutableLiveData<RealTimeMapInitNewTripData> tripDataLiveData = new MutableLiveData<>();
    public final MutableLiveData<RealTimeLocationBean> locationLiveData = new MutableLiveData<>();
    public final MutableLiveData<LatLng[]> pathLiveData = new MutableLiveData<>();

    /**
     * These four overrides implement the map fragment's DataInteractionListener and hand out the
     * mutable holders as read-only LiveData.
     */
    @Override
    public LiveData<RealTimeMapInitNewTripData> getNewTripData() {

        return tripDataLiveData;
    }

    @Override
    public LiveData<LatLng[]> getDrivingPositionPacket() {

        return pathLiveData;
    }

    @Override
    public LiveData<RealTimeLocationBean> getRealTimeLocation() {

        return locationLiveData;
    }

    @Override
    public LiveData<Integer> getVehicleState() {

        return stateLiveData;
    }

    /**
     * Start activity
     *
     * @param context context
     */
    public static void start(@NonNull final Context context, String vehicleID, String vehicleNum) {
        // onCreate and onNewIntent read these extras back under the same keys.
        Intent intent = new Intent(context, RealTimeDrivingActivity.class);
        intent.putExtra("vehicleID", vehicleID);
        intent.putExtra("vehicleNum", vehicleNum);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_driving);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //不自动锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);   //解除锁屏
        layout_appbar.removeAllViews();  //移除头标题

        findViewById(R.id.btn_real_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = findViewById(R.id.txt_real_title);
        subTitleView = findViewById(R.id.txt_realsub_title);
        shareView = findViewById(R.id.txt_real_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RealTimeDrivingActivity.this, "6driving2share");
                RealTimeShareActivity.start(RealTimeDrivingActivity.this, vehicleId);
            }
        });
        emptyDataLayout = findViewById(R.id.rl_data_empty);
        emptyDataLayout.setVisibility(View.GONE);

        // The extra overwrites the static id that all instances share.
        vehicleId = getIntent().getStringExtra("vehicleID");
        vehicleNum = getIntent().getStringExtra("vehicleNum");
        titleView.setText(TextUtils.isEmpty(vehicleNum) ? "实时数据" : vehicleNum);

        dashboardFragment = (RealTimeDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_dashboard);
        handler = new Handler();
        // timestamp is still null at this point, so the subtitle shows the dash placeholder until
        // the first response.
        setDataTimeText(timestamp);

        requestLocationPermission();
    }

    // 尝试请求定位权限
    public final void requestLocationPermission() {
        PermissionRequester mPermisionRequester = new PermissionRequester(this);
        mPermisionRequester
                .request("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A denied permission only shows a toast; polling still starts from
                        // onResume either way.
                        if (!aBoolean) {
                            ToastUtils.showToast("缺少定位权限,无法展示完整的地图功能");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With the static id cleared, the empty check in onNewIntent skips its vehicle-switch
        // branch.
        vehicleId = null;
    }

    public final void setDataTimeText(String time) {
        // Guards against calls made before onCreate has looked up the subtitle view.
        if (subTitleView != null) {
            subTitleView.setText("数据时间: " + (TextUtils.isEmpty(time) ? "-" : time));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending poll so the runnable cannot call initData after destruction.
        handler.removeCallbacks(refreshRunnable);
        vehicleId = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String currentVehicleId = intent.getStringExtra("vehicleID");
        // Switches only when both ids are non-empty and differ; an intent for the same vehicle
        // keeps the current state and timestamp.
        if (!TextUtils.isEmpty(vehicleId) && !TextUtils.isEmpty(currentVehicleId)
                && !currentVehicleId.equals(vehicleId)) {
            LogUtils.debug(TAG, "onNewIntent is start");
            vehicleNum = intent.getStringExtra("vehicleNum");
            vehicleId = currentVehicleId;
            // Clearing the timestamp and setting pollState back to 1 makes the next request a
            // fresh first load; Android calls onResume after onNewIntent, and onResume runs
            // initData.
            timestamp = null;
            titleView.setText(TextUtils.isEmpty(vehicleNum) ? "实时数据" : vehicleNum);
            setDataTimeText(timestamp);
            pollState = 1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A response already in flight still arrives, but with resumed false it skips the
        // dashboard and map updates and schedules no new poll.
        resumed = false;
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume treats the next response as a new trip, so the map is rebuilt with the full
        // path.
        newTrip = true;
        resumed = true;
        initData();
    }

    @Override
    public void initData() {
        if (!resumed) {
            return;
        }

        // The last received timestamp goes back with each request; the listener handles command 1
        // (first load) differently from the other command ids (polls).
        TripApi.getRealTimeState(pollState, vehicleId, timestamp,
                new ApiResponseListener<RealTimeStateResponse>(this, this) {

                    @Override
                    public void onDataReceived(final int commandId, final RealTimeStateResponse response) {
                        if (response == null) {
                            return;
                        }
                        // Only a non-empty ts replaces the stored one, so an empty ts leaves the
                        // previous timestamp and subtitle in place.
                        if (!TextUtils.isEmpty(response.getTs())) {
                            timestamp = response.getTs();
                            setDataTimeText(timestamp);
                        }

                        if (commandId == 1) {
                            // No running data on the first load: the empty layout is shown and
                            // polling stays stopped until onResume or onRefresh.
                            if (TextUtils.isEmpty(response.getRd())) {
                                resumed = false;
                                emptyDataLayout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                emptyDataLayout.setVisibility(View.GONE);
                                if (RealTimeDrivingActivity.this.loadingView != null) {
                                    RealTimeDrivingActivity.this.loadingView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.getLoc())) {
                                if (!locationReceived) {
                                    // Events are posted only when the vehicle shown is the
                                    // session's current vehicle, but locationReceived is set
                                    // either way, so this check runs once.
                                    SessionVehicleInfoBean bean = SessionManager.getInstance().getSessionVehicle();
                                    if (bean != null && bean.getVehicleid().equals(vehicleId)) {
                                        EventBus.getDefault().post(new VehicleLocationChangeEvent());
                                        LiveEventBus.get(FuelRecordEvent.class).post(new FuelRecordEvent());
                                    }
                                    locationReceived = true;
                                }
                            }
                        }
                        sessionChanged = false;

                        // Example: with tripId null, tid "A" gives newTrip true; a later poll with
                        // tid "A" gives newTrip false. An empty tid leaves newTrip unchanged.
                        if (!TextUtils.isEmpty(response.getTid())) {
                            newTrip = !response.getTid().equals(tripId);
                            sessionChanged = !newTrip;
                            tripId = response.getTid();
                        }
                        int rs = response.getRs();
                        // rd is checked for emptiness only for command 1, so a poll response
                        // reaches this point whatever rd holds.
                        RealTimeRunningDataBean realTimeRunningDataBean = new RealTimeRunningDataBean(response.getRd());
                        if (resumed) {
                            dashboardFragment.setRunningData(realTimeRunningDataBean, rs);
                            stateLiveData.postValue(rs);
                            //轨迹
                            List<LatLng> paths = LocationParser.parse(response.getLoc());

                            // A new trip replaces the map's trip data, using the first parsed
                            // point as its start, or posts null when loc yields no points.
                            if(newTrip){
                                tripDataLiveData.postValue(paths != null && paths.size() > 0 ? new RealTimeMapInitNewTripData(new LatLng(paths.get(0).latitude, paths.get(0).longitude), paths) : null);
                                if(realTimeRunningDataBean.locationBean != null ) {
                                    locationLiveData.postValue(realTimeRunningDataBean.locationBean);
                                }

                            } else {
                                // During an ongoing trip, a response with no points leaves the map
                                // untouched.
                                if(paths != null && paths.size() > 0) {

                                    if(tripDataLiveData.getValue() == null) { // 尚无行程数据时先初始化行程
                                        tripDataLiveData.postValue(new RealTimeMapInitNewTripData(new LatLng(paths.get(0).latitude, paths.get(0).longitude), paths));

                                        if(realTimeRunningDataBean.locationBean != null ) {
                                            locationLiveData.postValue(realTimeRunningDataBean.locationBean);
                                        }
                                    } else {

                                        // The points parsed from this response go out as an array;
                                        // toArray allocates an array of the right size from the
                                        // empty one.
                                        LatLng[] arr = new LatLng[0];
                                        arr = paths.toArray(arr);
                                        pathLiveData.postValue(arr);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(int commandId, Response<RealTimeStateResponse> response) {
                        // A failed first load stops polling and falls back to the base failure
                        // handling; a failed poll is treated as finished, so the next poll is
                        // still scheduled after the usual delay.
                        if (commandId == 1) {
                            resumed = false;
                            super.onFailed(commandId, response);
                        } else {
                            stopLoadingDelayed(commandId);
                        }

                    }

                    @Override
                    public void onRefresh(int commandId) {
                        // Retry path after a failure: it turns polling back on and repeats the
                        // request with the current pollState.
                        resumed = true;
                        initData();
                    }

                    @Override
                    public void showLoading(int commandId) {
                        // Polls run silently; only the first load shows the loading view.
                        if (commandId == 1) {
                            super.showLoading(commandId);
                        }
                    }

                    @Override
                    public void stopLoadingDelayed(int commandId) {
                        // When the first load ends while still resumed, later requests use
                        // pollState 2.
                        if (commandId == 1) {
                            super.stopLoadingDelayed(commandId);
                            if (resumed) {
                                pollState = 2;
                            }
                        }
                        if (!resumed) {
                            return;
                        }

                        // Removing before posting keeps at most one refresh pending, so
                        // overlapping completions cannot start parallel 5000 ms loops.
                        handler.removeCallbacks(refreshRunnable);
                        handler.postDelayed(refreshRunnable, REFRESH_TIME);
                    }
                }, this);
    }

    /**
     * Posted on handler after each finished request; the resumed check inside initData decides
     * whether the loop goes on.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            initData();
        }
    };
}
