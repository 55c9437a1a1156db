/*
 * Drives the driver's carpool home tab: on creation it checks that GPS is on and location
 * permission is granted, then starts location updates that fill in the start address and
 * coordinate. A pull-to-refresh asks DriverMainPresenter for the main data, and showPageData or
 * showPageDataFail come back to fill two lists, the waittake journeys in the equipped section and
 * the waitagree journeys in the main list. Taps open the common-lines screen, route search or a
 * journey's detail. The start point can also be replaced by a CarpoolLocationEvent, so the
 * fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.CarpoolCommonLineActivity;
import com.zalvodex.mobile.carpool.FullyLinearLayoutManager;
import com.zalvodex.mobile.carpool.driver.adapter.DriverAdapter;
import com.zalvodex.mobile.carpool.driver.adapter.DriverEquippedAdapter;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.DriverJourney;
import com.zalvodex.mobile.carpool.response.DriverMainDataResponse;
import com.zalvodex.mobile.event.CarpoolLocationEvent;
import com.zalvodex.mobile.home.BaseMainFragment;
import com.zalvodex.mobile.utils.PermissionUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import app.carpool.presenter.DriverMainDataView;
import app.carpool.presenter.DriverMainPresenter;

import de.greenrobot.event.EventBus;

import location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class DriverFragment extends BaseMainFragment implements CustomeSwipeRefreshLayout.OnPullRefreshListener, DriverMainDataView, DriverAdapter.OnDriverItemClickListener, LocationHelper.LocationCallback, View.OnClickListener, DriverEquippedAdapter.OnEquippedItemClickListener {

    /**
     * Request code for the system location-settings screen; onActivityResult only retries location
     * setup when it sees this code.
     */
    public static final int GPS_SETTING = 10;

    public static DriverFragment newInstance() {
        return new DriverFragment();
    }

    private CustomeSwipeRefreshLayout mCustomeSwipeRefreshLayout;
    private View mView;
    private TextView mTextView;
    private DriverAdapter mDriverAdapter;
    /**
     * Rows of the main list, handed to DriverAdapter; onRefresh empties it and showPageData
     * appends the waitagree journeys before notifying the adapter.
     */
    private List<DriverJourney> mList = new ArrayList<>();
    /**
     * Rows of the equipped section, handed to DriverEquippedAdapter; showPageData replaces its
     * contents with waittake on each successful load.
     */
    private List<DriverJourney> mDriverJourneyList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private NestedScrollView mScrollView;
    private DriverEquippedAdapter mDriverEquippedAdapter;
    private DriverMainPresenter mDriverPresenter;
    private RecyclerView mDriverEquipped;
    // 高德地图定位
    private LocationHelper mZalvodexAmapLocationManager;
    private TextView mTvCurrentLocation;
    private TextView mTvNullValue;

    private TextView mTvDataTime;
    private TextView mTvStartLocation;
    private TextView mTvStopLocation;
    private ImageView mImageCommon;
    // 起始位置的经度纬度
    private Coordinate mCoordinate;

    private LinearLayout mLlEquipped;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onCreateView, so it already exists when the auto
        // refresh started from onCreateView reaches onRefresh and calls loadMainData.
        mDriverPresenter = new DriverMainPresenter(getActivity(), this);
        initLocation();
        EventBus.getDefault().register(this);
    }

    /**
     * Takes one of three paths: GPS off shows the settings dialog, GPS on with permission starts
     * location, and GPS on without permission only requests permission, so no location starts on
     * that path.
     */
    private void initLocation() {
        //高德地图定位
        if (!isGPSEnabled()) { // GPS 未打开
            showOpenGpsDialog();
        } else if (PermissionUtils.checkLocationPermission(getActivity())) { // GPS 已打开，检查是否授权
            startLocation();
        } else { // GPS 已打开，未授权，请求授权
            PermissionUtils.requestLocationPermission(getActivity());
        }

    }

    private void initView(View view) {
        mCustomeSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mCustomeSwipeRefreshLayout.setOnPullRefreshListener(this);
        mTvNullValue = view.findViewById(R.id.tv_nullvalue);
        // Despite its name, mTextView is the destination field; its tap opens route search
        // carrying the current start.
        mTextView = view.findViewById(R.id.tv_stop_location);
        mTvCurrentLocation = view.findViewById(R.id.tv_start_location);
        mTvCurrentLocation.setOnClickListener(this);
        mLlEquipped = view.findViewById(R.id.ll_equipped);
        mTvDataTime = view.findViewById(R.id.tv_date_time);
        mTvStartLocation = view.findViewById(R.id.tv_start_locations);
        mImageCommon = view.findViewById(R.id.img_commom);
        mImageCommon.setOnClickListener(this);
        mTvStopLocation = view.findViewById(R.id.tv_stop_locations);
        mTextView.setOnClickListener(this);
        mRecyclerView = view.findViewById(R.id.guest_recyclerView);
        mScrollView = view.findViewById(R.id.sl_travel);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mDriverAdapter = new DriverAdapter(getContext(), mList);
        mDriverAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mDriverAdapter);

        mDriverEquipped = view.findViewById(R.id.recy_driver);
        mDriverEquipped.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mDriverEquippedAdapter = new DriverEquippedAdapter(getActivity(), mDriverJourneyList);
        mDriverEquippedAdapter.setClickListener(this);
        mDriverEquipped.setAdapter(mDriverEquippedAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_driver, container, false);
        initView(mView);
        // Runs after initView because the refresh layout and both adapters must exist before data
        // can arrive.
        mCustomeSwipeRefreshLayout.autoRefresh();
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates from the helper before the fragment goes away; stopLocation does nothing
        // if location never started.
        stopLocation();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // 点击接口
    @Override
    public void viewClick(int position, DriverJourney driverJourney) {
        // Rows without a journey are ignored, so only a row with a journey id opens the detail
        // screen.
        if (driverJourney != null && driverJourney.journey != null) {
            DriverJourneyDetailActivity.launch(getContext(), driverJourney.journey.id);
        }
    }

    @Override
    public void viewEquippedClick(int position, DriverJourney driverJourney) {
        // The equipped row passes its journey id straight to the detail screen.
        DriverJourneyDetailActivity.launch(getActivity(), driverJourney.journey.id);
    }

    /**
     * Built on first use by showOpenGpsDialog and reused afterwards.
     */
    private LosDialogFragment dialogGPS = null;
    /**
     * Asks the system LocationManager whether the GPS provider is on, so it needs the fragment
     * attached to an activity.
     */
    public boolean isGPSEnabled() {
        LocationManager locationManager  = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    private void showOpenGpsDialog() {
        // The dialog is built once and kept, so later calls only show the existing instance.
        if (dialogGPS == null) {
            dialogGPS = new LosDialogFragment.LosDialogFragmentBuilder().setMessage(getString(R.string.please_open_gps)).setDialogListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings; the result returns to onActivityResult
                    // under GPS_SETTING.
                    startActivityForResult(intent, GPS_SETTING);

                }

                @Override
                public void doNegativeClick() {

                }

            }).build();
        }
        // Guards against adding the same dialog fragment a second time while it is already
        // showing.
        if (!dialogGPS.isAdded() ) {
            dialogGPS.show(getActivity().getSupportFragmentManager(), "GPS_Dialog");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location setup is retried only when the user comes back from settings with GPS now on,
        // and initLocation then handles the permission check.
        if (requestCode == GPS_SETTING && isGPSEnabled()) {
            initLocation();
        }
    }

    private void startLocation() {
        // The helper is created once and reused, so calling startLocation again restarts the same
        // helper.
        if (null == mZalvodexAmapLocationManager) {
            mZalvodexAmapLocationManager = new LocationHelper(getActivity(), this);
        }
        mZalvodexAmapLocationManager.start();
    }
    private void stopLocation() {
        if (null != mZalvodexAmapLocationManager) {
            mZalvodexAmapLocationManager.stop();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation mAMapLocation) {
        // Each fix shows its address and replaces mCoordinate with a new object.
        mTvCurrentLocation.setText(mAMapLocation.getAddress());
        mCoordinate = new Coordinate();
        // Latitude and longitude are stored as strings by concatenation with an empty string, so
        // 31.2304 becomes "31.2304".
        mCoordinate.lat = "" + mAMapLocation.getLatitude();
        mCoordinate.lon = "" + mAMapLocation.getLongitude();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_commom) {
            // 跳转到常用线路页面
            Intent carpoolLineIntent = new Intent(getActivity(), CarpoolCommonLineActivity.class);
            startActivity(carpoolLineIntent);
        } else if (id == R.id.tv_stop_location) {
            Intent in = new Intent(getActivity(), SeacherRouteActivity.class);
            Bundle bun = new Bundle();
            // mCoordinate is null until a location fix or CarpoolLocationEvent has arrived, so
            // route search can receive a null start point.
            bun.putString("start", mTvCurrentLocation.getText().toString());
            bun.putParcelable("startpoi", mCoordinate);
            in.putExtras(bun);
            startActivity(in);
        } else if (id == R.id.tv_start_location) {
            // 重定位
            Intent intent = new Intent(getActivity(), SeacherRouteActivity.class);
            Bundle bundle = new Bundle();
            // Marks the route search as choosing a new start rather than a destination.
            bundle.putString("location", "startlocation");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // 起点位置更新的回调
    public void onEvent(CarpoolLocationEvent carpoolLocationEvent) {
        // Received through EventBus's onEvent convention; it overwrites both the shown start and
        // mCoordinate, so whichever of this event and onLocationChanged comes last sets the start.
        mTvCurrentLocation.setText(carpoolLocationEvent.getStart());
        mCoordinate = carpoolLocationEvent.getCoordinate();
    }

    @Override
    public void showPageData(DriverMainDataResponse driverMainDataResponse) {
        // Skips the update when the view has not been built, since every widget below is set in
        // initView.
        if (mCustomeSwipeRefreshLayout != null) {
            mCustomeSwipeRefreshLayout.setRefreshing(false);
            // 显示列表数据
            if (driverMainDataResponse.waittake == null) {
                // With no waittake list the whole equipped section is hidden and its old rows are
                // left in place.
                mLlEquipped.setVisibility(View.GONE);
            } else {
                // 已配备
                mLlEquipped.setVisibility(View.VISIBLE);
                // Clearing before addAll replaces the rows instead of adding to them.
                mDriverJourneyList.clear();
                mDriverJourneyList.addAll(driverMainDataResponse.waittake);
                mDriverEquippedAdapter.notifyDataSetChanged();
                // mTvNullValue is made visible whenever waittake is non-null, including an empty
                // list.
                mTvNullValue.setVisibility(View.VISIBLE);
            }

            List<DriverJourney> list = driverMainDataResponse.waitagree;
            if (list != null) {
                // Appending is safe because onRefresh cleared mList before the load, so each
                // refresh holds one copy of the waitagree rows.
                mList.addAll(list);
                mDriverAdapter.notifyDataSetChanged();
            }
            // Both result paths scroll the page back to the top once the data settles.
            mScrollView.scrollTo(0,0);
        }
    }

    @Override
    public void showPageDataFail() {
        // On failure only the spinner stops; mList was already emptied by onRefresh, so the main
        // list stays empty while the equipped section keeps its previous rows.
        if (mCustomeSwipeRefreshLayout != null) {
            mCustomeSwipeRefreshLayout.setRefreshing(false);
            mScrollView.scrollTo(0,0);
        }
    }

    @Override
    public void onRefresh() {
        // Emptying here, before the request, is what lets showPageData append without duplicating
        // rows.
        mList.clear();
        mDriverPresenter.loadMainData();
    }

    private void showOder(List<DriverJourney> list) {
       // Needs a non-empty list whose first entry has a journey; an empty list throws
       // IndexOutOfBoundsException.
       DriverJourney travel = list.get(0);
        mTvDataTime.setText(travel.journey.starttime);
        mTvStartLocation.setText(travel.journey.startdesc);
        mTvStopLocation.setText(travel.journey.enddesc);
    }
}
