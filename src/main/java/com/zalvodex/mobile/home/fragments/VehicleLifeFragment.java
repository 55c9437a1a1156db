/*
 * Builds the vehicle-life home tab, which has two parts. A header shows weather, car-wash index,
 * the restricted plate number and two fuel prices for the device's location. A grid of service
 * tiles opens other screens. onCreateView inflates the layout once, binds FunctionGridAdapter to
 * contentArray and calls getWeatherData. getWeatherData checks connectivity, gets a location fix
 * through LocationHelper and passes the coordinates to AffairStatisticsApi.getWeatherInfo, whose
 * listener fills the header. Tile taps reach onItemClick, which dispatches on each tile's label
 * text; tiles that need a signed-in user with a vehicle go through isLoginAndMyVehicle and the two
 * prompt dialogs built in onCreateView.
 */
package com.zalvodex.mobile.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.MapFragmentActivity;
import com.zalvodex.mobile.api.response.WeatherInfoResponse;
import com.zalvodex.mobile.pritetor.fragments.ArrayBaseAdapter;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.tourrecord.TourRecordListActivity;
import com.zalvodex.mobile.utils.TellUtil;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ViewUtils;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairMainActivity;
import com.zalvodex.mobile.vehiclelife.ActivityZoneActivity;
import com.zalvodex.mobile.vehiclelife.BreakRuleQueryActivity;
import com.zalvodex.mobile.vehiclelife.CarValuationActivity;
import com.zalvodex.mobile.vehiclelife.FindDesignateDriverActivity;
import com.zalvodex.mobile.vehiclelife.InHomeServiceActivity;
import com.zalvodex.mobile.vehiclelife.MoveCarAct;
import com.zalvodex.mobile.vehiclelife.NearbyParkingActivity;
import com.zalvodex.mobile.vehiclelife.OilCardRechargeActivity;
import com.zalvodex.mobile.vehiclelife.ZalvodexInsuracneActivity;
import com.zalvodex.mobile.vehiclelife.ZalvodexMallActivity;
import com.zalvodex.mobile.vehiclelocation.VehicleLocationActivity;
import com.zalvodex.mobile.vehiclemanage.CarSettingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;

import location.LocationHelper;

import api.AffairStatisticsApi;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

/**
 * The fragment is its own grid click listener. Its views are kept in fields because the location
 * and weather callbacks arrive after onCreateView has returned and must still reach the header
 * views.
 */
public class VehicleLifeFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Log tag passed to LogUtils when the weather request fails.
     */
    private static final String TAG = "VehicleLifeFragment";
    /**
     * Grid of service tiles. Its adapter and click listener are set only on the first
     * onCreateView, when mRootView is still null.
     */
    private GridView grv_amfvl_fuctions;
    /**
     * Inflated layout kept across onCreateView calls. While it is non-null, the view lookups,
     * listener wiring and the first weather request are skipped, so the header keeps whatever it
     * last showed.
     */
    private View mRootView;
    /**
     * Header container. Its background switches between the no-network image and the day or night
     * image chosen from the weather response's daynight value.
     */
    private RelativeLayout rel_afvl_header;
    /**
     * The header text views below are filled only in onDataReceived: city, weather text with its
     * icon, restricted plate, two fuel prices, maximum and minimum temperature, and car-wash
     * index.
     */
    private TextView txt_lvfh_city;
    private TextView txt_lvfh_weather;
    private TextView txt_lvfh_limit_car_number;
    private TextView txt_afvl_oil_price_1;
    private TextView txt_afvl_oil_price_2;
    private TextView txt_lvfh_highest_temperature;
    private TextView txt_lvfh_lowest_temperature;
    private TextView txt_lvfh_wash_car_point;
    /**
     * Refresh icon. A tap disables it to block overlapping requests, and it spins while the
     * request loads. It is enabled again when loading stops, when the device is offline, or when
     * no usable location fix arrives.
     */
    private ImageView imv_afvl_refresh2;
    /**
     * These four groups are hidden together when there is no network and shown together once
     * weather data arrives; imv_afvl_no_net_logo is switched the opposite way in both cases.
     */
    private RelativeLayout rel_afvl_city_weather_layout;
    private LinearLayout rel_afvl_temperature_layout;
    private LinearLayout lil_afvl_washcar_limit_layout;
    private LinearLayout lil_afvl_oil_price_layout;
    private ImageView imv_afvl_no_net_logo;
    /**
     * Created on the first online weather request and reused afterwards, so its callback is
     * registered once. Each later refresh only calls startLocation again, and that same callback
     * handles the result.
     */
    private LocationHelper mLocationManager;

    /**
     * Tile definitions, one SparseArray per grid cell, in display order (14 tiles). Key 1 holds
     * the label, which is both the shown text and the value onItemClick switches on. Key 2 holds
     * the top icon resource, and key 4 an optional top-right badge. The adapter also reads key 3
     * as a top-left badge, but no entry sets it, so that badge is cleared on every cell. If a
     * label here is renamed without changing the matching case, its tile does nothing when tapped.
     */
    private SparseArray[] contentArray = new SparseArray[]{
            new SparseArray<Object>(){
                {
                    put(1, "车辆定位");
                    put(2, R.mipmap.ic_car_life_car_location);
                    // Key 4 badge: only this tile and the last one, 智驾保险, carry it.
                    put(4, R.mipmap.ic_vehicle_life_label_new);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "智驾导航");
                    put(2, R.mipmap.ic_car_life_zalvodex_navigation);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "电子狗");
                    put(2, R.mipmap.edog_luncher);
                }
            },
            new SparseArray<Object>() {
                {
                    put(1, "智驾挪车");
                    put(2, R.mipmap.ic_car_life_move_car_call);
                }
            },
            new SparseArray<Object>() {
                {
                    put(1, "车务管家");
                    put(2, R.mipmap.ic_vehicle_life_vehicle_manager);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "智驾游");
                    put(2, R.mipmap.ic_vehicle_life_tour_record);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "附近停车");
                    put(2, R.mipmap.ic_car_life_nearby_parking);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "紧急救援");
                    put(2, R.mipmap.ic_car_life_sos);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "上门维保");
                    put(2, R.mipmap.ic_vehicle_life_in_home_service);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "找代驾");
                    put(2, R.mipmap.ic_vehicle_life_designatedriver);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "违章查询");
                    put(2, R.mipmap.ic_car_life_break_rule_query);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "智驾商城");
                    put(2, R.mipmap.ic_zalvodex_mall);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "活动专区");
                    put(2, R.mipmap.ic_vehicle_life_activity_zone);
                }
            },
            new SparseArray<Object>(){
                {
                    put(1, "智驾保险");
                    put(2, R.mipmap.ic_vehicle_life_insurance);
                    put(4, R.mipmap.ic_vehicle_life_label_new);
                }
            },

    };
    /**
     * Prompt shown when a signed-in user with no vehicles taps 车务管家; its positive button opens
     * CarSettingActivity to add one.
     */
    private LosDialogFragment noVehicleVehicleAffairsDialog;
    /**
     * Prompt shown when a signed-in user with no vehicles taps 智驾挪车; its positive button also
     * opens CarSettingActivity.
     */
    private LosDialogFragment noVehicleMoveCarDialog;

    /**
     * 使用该方法，创建应用中的Fragment实例对象。
     */
    public static VehicleLifeFragment newInstance() {
        return new VehicleLifeFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides both the fragment's own actionBar view and the host activity's support action bar.
        // The cast requires the host activity to be a BaseFragmentActivity.
        super.onCreateOptionsMenu(menu, inflater);
        actionBar.setVisibility(View.GONE);
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().hide();
    }

    /**
     * Returns the same view tree on every call. Only the first call builds it and starts loading
     * weather; every call detaches it from any old parent and rebuilds the two dialogs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call only: look up every header and grid view, attach the listeners and request
        // weather. A later call, for example when the fragment's view is recreated, reuses this
        // tree without refetching.
        if(mRootView == null) {
            mRootView = inflater.inflate(R.layout.am_fragment_vehicle_life, container, false);
            grv_amfvl_fuctions = mRootView.findViewById(R.id.grv_amfvl_fuctions);
            rel_afvl_header = mRootView.findViewById(R.id.rel_afvl_header);
            txt_lvfh_city = mRootView.findViewById(R.id.txt_lvfh_city);
            txt_lvfh_weather = mRootView.findViewById(R.id.txt_lvfh_weather);
            txt_lvfh_limit_car_number = mRootView.findViewById(R.id.txt_lvfh_limit_car_number);
            txt_afvl_oil_price_1 = mRootView.findViewById(R.id.txt_afvl_oil_price_1);
            txt_afvl_oil_price_2 = mRootView.findViewById(R.id.txt_afvl_oil_price_2);
            txt_lvfh_highest_temperature = mRootView.findViewById(R.id.txt_lvfh_highest_temperature);
            txt_lvfh_lowest_temperature = mRootView.findViewById(R.id.txt_lvfh_lowest_temperature);
            txt_lvfh_wash_car_point = mRootView.findViewById(R.id.txt_lvfh_wash_car_point);
            imv_afvl_refresh2 = mRootView.findViewById(R.id.imv_afvl_refresh2);
            rel_afvl_city_weather_layout = mRootView.findViewById(R.id.rel_afvl_city_weather_layout);
            rel_afvl_temperature_layout = mRootView.findViewById(R.id.rel_afvl_temperature_layout);
            lil_afvl_washcar_limit_layout = mRootView.findViewById(R.id.lil_afvl_washcar_limit_layout);
            lil_afvl_oil_price_layout = mRootView.findViewById(R.id.lil_afvl_oil_price_layout);
            imv_afvl_no_net_logo = mRootView.findViewById(R.id.imv_afvl_no_net_logo);
            imv_afvl_refresh2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled before requesting so repeated taps cannot stack location and
                    // weather requests. The branches in getWeatherData enable it again.
                    imv_afvl_refresh2.setEnabled(false);
                    getWeatherData();
                }
            });

            // The adapter gets contentArray itself, so cells appear in array order and onItemClick
            // sees the same SparseArray objects.
            grv_amfvl_fuctions.setAdapter(new FunctionGridAdapter(contentArray));
            grv_amfvl_fuctions.setOnItemClickListener(this);
            getWeatherData();
        }

        // A reused mRootView may still be attached to a previous container. Android throws when a
        // view that already has a parent is added to another, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if(parent != null) {
            parent.removeView(mRootView);
        }
        // Both dialogs are rebuilt on every onCreateView, even when mRootView is reused, so
        // onItemClick shows the instance from the latest call. The negative buttons have empty
        // handlers, so the tile action is simply dropped.
        noVehicleMoveCarDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                .setMessage("如需智驾挪车服务，请先添加爱车，并补充完善车型信息。")
                .setRightButtonText(getString(R.string.dialog_go_now))
                .setLeftButtonText(getString(R.string.later)).setDialogListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                        startActivity(new Intent(getActivity(), CarSettingActivity.class));
                    }

                    @Override
                    public void doNegativeClick() {

                    }
                }).build();
        noVehicleVehicleAffairsDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                .setMessage("车务管家只针对个人车辆提供服务，您现在还没有个人车辆，是否去添加？")
                .setRightButtonText(getString(R.string.dialog_go_now))
                .setLeftButtonText(getString(R.string.later)).setDialogListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                        startActivity(new Intent(getActivity(), CarSettingActivity.class));
                    }

                    @Override
                    public void doNegativeClick() {

                    }
                }).build();
        return mRootView;
    }

    /**
     * Refreshes the header in three stages: connectivity check, location fix, weather request.
     * When offline, it switches the header to its no-network state and returns without locating.
     * When online, it reuses or creates mLocationManager and starts locating; the rest runs later
     * in callbacks, so this method returns before any data appears.
     */
    private void getWeatherData() {
        if(!(isConnectingToInternet())) {
                rel_afvl_header.setBackgroundResource(R.mipmap.bg_vehicle_life_no_net);
                rel_afvl_city_weather_layout.setVisibility(View.GONE);
                rel_afvl_temperature_layout.setVisibility(View.GONE);
                lil_afvl_washcar_limit_layout.setVisibility(View.GONE);
                lil_afvl_oil_price_layout.setVisibility(View.GONE);
                imv_afvl_no_net_logo.setVisibility(View.VISIBLE);
                // Re-enabled here because no request is made, so the loading callbacks that
                // normally enable it will not run.
                imv_afvl_refresh2.setEnabled(true);
            return;
        }
        if (mLocationManager == null) {
            // The callback reads this fragment's fields, so every location result, from any
            // startLocation call, runs the same chain: validate the fix, request weather, update
            // the header.
            mLocationManager = new LocationHelper(getActivity(), new LocationHelper.LocationCallback() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A null location makes no request and only re-enables refresh, in the final
                    // else branch.
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // Only a fix without a location error and with non-zero coordinates is
                        // sent to the weather service. Otherwise the else branch enables the
                        // refresh button again so the user can retry.
                        if(location.getErrorCode() == 0 && (latitude != 0 || longitude != 0)) {
                            // Coordinates are passed longitude first, then latitude. The trailing
                            // this argument is the enclosing LocationCallback instance, not the
                            // fragment, because the call sits inside onLocationChanged.
                            AffairStatisticsApi.getWeatherInfo(longitude, latitude, new ApiResponseListener<WeatherInfoResponse>(getActivity()) {
                                @Override
                                public void stopLoadingDelayed(int delayTime) {
                                    // Runs when loading ends. It stops the spin started in
                                    // showLoading and re-enables refresh so the user can request
                                    // again.
                                    super.stopLoadingDelayed(delayTime);
                                    imv_afvl_refresh2.clearAnimation();
                                    imv_afvl_refresh2.setEnabled(true);
                                }

                                @Override
                                public void showLoading(int requestCode) {
                                    super.showLoading(requestCode);
                                    // Returns without animating when the refresh view field is
                                    // unset.
                                    if (imv_afvl_refresh2 == null) {
                                        return;
                                    }
                                    // Loads R.anim.cyclic_rotate and starts it on the refresh icon
                                    // for the duration of the request; it keeps running until
                                    // clearAnimation in stopLoadingDelayed.
                                    Animation animation = AnimationUtils.loadAnimation(getActivity(),
                                            R.anim.cyclic_rotate);
                                    imv_afvl_refresh2.startAnimation(animation);
                                    animation.start();
                                }

                                @Override
                                public void onDataReceived(int requestCode, WeatherInfoResponse response) {
                                    // Success reverses the offline state: the four data groups
                                    // become visible and the no-network logo is hidden, even if an
                                    // earlier offline check had hidden them.
                                    rel_afvl_city_weather_layout.setVisibility(View.VISIBLE);
                                    rel_afvl_temperature_layout.setVisibility(View.VISIBLE);
                                    lil_afvl_washcar_limit_layout.setVisibility(View.VISIBLE);
                                    lil_afvl_oil_price_layout.setVisibility(View.VISIBLE);
                                    imv_afvl_no_net_logo.setVisibility(View.GONE);
                                    // The wash index and restricted plate are shown after fixed
                                    // Chinese labels; the fuel prices, city and weather text are
                                    // set exactly as received.
                                    txt_lvfh_wash_car_point.setText("洗车指数: " + response.value);
                                    txt_lvfh_limit_car_number.setText("限行尾号: " + response.limitno2);
                                    txt_afvl_oil_price_1.setText(response.oilprice93);
                                    txt_afvl_oil_price_2.setText(response.oilprice97);
                                    txt_lvfh_city.setText(response.city);
                                    txt_lvfh_weather.setText(response.weathertype);
                                    // daynight 0 selects the day header image and 1 the night
                                    // image. Any other value leaves the background unchanged, so
                                    // after an earlier offline check or failure the no-network
                                    // image stays.
                                    int daynight = response.daynight;
                                    if (daynight == 0) {
                                        rel_afvl_header.setBackgroundResource(R.mipmap.bg_car_life_header_day);
                                    } else if (daynight == 1) {
                                        rel_afvl_header.setBackgroundResource(R.mipmap.bg_car_life_header_night);
                                    }
                                    // weathercode selects the icon drawn left of the weather text.
                                    // Day codes are two digits; night codes are the same digits
                                    // with an a suffix, each mapped to its own mipmap. The
                                    // comparison uses constant.equals, so a null code matches
                                    // nothing. An unmatched code leaves whatever icon was set
                                    // before; a new code needs both a branch and a drawable.
                                    if ("00".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_00, 0, 0, 0);
                                    } else if ("01".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_01, 0, 0, 0);
                                    } else if ("02".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_02, 0, 0, 0);
                                    } else if ("03".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_03, 0, 0, 0);
                                    } else if ("04".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_04, 0, 0, 0);
                                    } else if ("05".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_05, 0, 0, 0);
                                    } else if ("06".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_06, 0, 0, 0);
                                    } else if ("07".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_07, 0, 0, 0);
                                    } else if ("08".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_08, 0, 0, 0);
                                    } else if ("09".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_09, 0, 0, 0);
                                    } else if ("10".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_10, 0, 0, 0);
                                    } else if ("11".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_11, 0, 0, 0);
                                    } else if ("12".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_12, 0, 0, 0);
                                    } else if ("13".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_13, 0, 0, 0);
                                    } else if ("14".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_14, 0, 0, 0);
                                    } else if ("15".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_15, 0, 0, 0);
                                    } else if ("16".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_16, 0, 0, 0);
                                    } else if ("17".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_17, 0, 0, 0);
                                    } else if ("18".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_18, 0, 0, 0);
                                    } else if ("19".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_19, 0, 0, 0);
                                    } else if ("20".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_20, 0, 0, 0);
                                    } else if ("21".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_21, 0, 0, 0);
                                    } else if ("22".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_22, 0, 0, 0);
                                    } else if ("23".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_23, 0, 0, 0);
                                    } else if ("24".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_24, 0, 0, 0);
                                    } else if ("25".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_25, 0, 0, 0);
                                    } else if ("26".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_26, 0, 0, 0);
                                    } else if ("27".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_27, 0, 0, 0);
                                    } else if ("28".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_28, 0, 0, 0);
                                    } else if ("29".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_29, 0, 0, 0);
                                    } else if ("30".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_30, 0, 0, 0);
                                    } else if ("31".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_31, 0, 0, 0);
                                    } else if ("53".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_53, 0, 0, 0);

                                    } else if ("00a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_00a, 0, 0, 0);
                                    } else if ("01a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_01a, 0, 0, 0);
                                    } else if ("02a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_02a, 0, 0, 0);
                                    } else if ("03a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_03a, 0, 0, 0);
                                    } else if ("04a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_04a, 0, 0, 0);
                                    } else if ("05a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_05a, 0, 0, 0);
                                    } else if ("06a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_06a, 0, 0, 0);
                                    } else if ("07a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_07a, 0, 0, 0);
                                    } else if ("08a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_08a, 0, 0, 0);
                                    } else if ("09a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_09a, 0, 0, 0);
                                    } else if ("10a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_010a, 0, 0, 0);
                                    } else if ("11a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_011a, 0, 0, 0);
                                    } else if ("12a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_012a, 0, 0, 0);
                                    } else if ("13a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_013a, 0, 0, 0);
                                    } else if ("14a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_014a, 0, 0, 0);
                                    } else if ("15a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_015a, 0, 0, 0);
                                    } else if ("16a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_016a, 0, 0, 0);
                                    } else if ("17a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_017a, 0, 0, 0);
                                    } else if ("18a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_018a, 0, 0, 0);
                                    } else if ("19a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_019a, 0, 0, 0);
                                    } else if ("20a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_020a, 0, 0, 0);
                                    } else if ("21a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_021a, 0, 0, 0);
                                    } else if ("22a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_022a, 0, 0, 0);
                                    } else if ("23a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_023a, 0, 0, 0);
                                    } else if ("24a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_024a, 0, 0, 0);
                                    } else if ("25a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_025a, 0, 0, 0);
                                    } else if ("26a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_026a, 0, 0, 0);
                                    } else if ("27a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_027a, 0, 0, 0);
                                    } else if ("28a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_028a, 0, 0, 0);
                                    } else if ("29a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_029a, 0, 0, 0);
                                    } else if ("30a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_030a, 0, 0, 0);
                                    } else if ("31a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_031a, 0, 0, 0);
                                    } else if ("53a".equals(response.weathercode)) {
                                        txt_lvfh_weather.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_053a, 0, 0, 0);
                                    }

                                    // Temperatures are set as received; no unit or formatting is
                                    // added here.
                                    txt_lvfh_highest_temperature.setText(response.maxtemp);
                                    txt_lvfh_lowest_temperature.setText(response.mintemp);
                                }

                                @Override
                                public void onFailed(int requestCode, Response<WeatherInfoResponse> response) {
                                    // On failure only the header background changes, to the
                                    // no-network image. The data groups keep their previous
                                    // visibility and text, so values from an earlier success stay
                                    // on screen over the no-network background.
                                    super.onFailed(requestCode, response);
                                    LogUtils.log(TAG, "VehicleLifeFramgent-->onFailure");
                                    rel_afvl_header.setBackgroundResource(R.mipmap.bg_vehicle_life_no_net);
                                }
                            }, this);
                        } else {
                            // Invalid coordinates: let the user refresh again
                            imv_afvl_refresh2.setEnabled(true);
                        }
                    } else {
                        // No location object arrived, so nothing is requested and refresh is
                        // re-enabled here.
                        imv_afvl_refresh2.setEnabled(true);
                    }
                }
            });
        }
        // Runs on every call, including taps on refresh. The callback registered when
        // mLocationManager was created handles each result.
        mLocationManager.startLocation();
    }

    /**
     * Gets the tapped item from the grid's adapter and dispatches on its label string at key 1.
     * Items that are not SparseArrays, and tiles without a label, are ignored. Most branches open
     * a screen and log a MobclickAgent event id; each branch decides whether the event is still
     * logged when a sign-in check fails.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        if(object == null || !(object instanceof SparseArray)) return;
        SparseArray sparseArray = (SparseArray) object;
        if(sparseArray.get(1) == null) return;
        switch (sparseArray.get(1).toString()) {
            case "车辆定位":
                startActivity(new Intent(getActivity(), VehicleLocationActivity.class));
                MobclickAgent.onEvent(getActivity(), "5carlife2gps");
                break;
            case "智驾导航":
                startActivity(new Intent(getActivity(), MapFragmentActivity.class));
                MobclickAgent.onEvent(getActivity(), "5carlife2dh");
                break;
            case "违章查询":
                startActivity(new Intent(getActivity(), BreakRuleQueryActivity.class));
                MobclickAgent.onEvent(getActivity(), "5violation");
                break;
            case "二手车估价":
                startActivity(new Intent(getActivity(), CarValuationActivity.class));
                break;
            case "上门维保":
                startActivity(new Intent(getActivity(), InHomeServiceActivity.class));
                MobclickAgent.onEvent(getActivity(), "5maintenance");
                break;
            case "紧急救援":
                // This tile starts no activity here; TellUtil.callRescue handles the action, and
                // no analytics event is logged.
                TellUtil.callRescue(getActivity());
                break;
            case "附近停车":
                startActivity(new Intent(getActivity(), NearbyParkingActivity.class));
                MobclickAgent.onEvent(getActivity(), "5nearp");
                break;
            case "智驾保险":
                // A user who is not signed in is sent to the login screen instead; the insurance
                // event is logged in both cases.
                if(SessionManager.getInstance().isLogin())
                startActivity(new Intent(getActivity(), ZalvodexInsuracneActivity.class));
                else startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                MobclickAgent.onEvent(getActivity(), "5carlief2insurance");
                break;
            case "智驾商城":
                // Unlike the insurance tile, the mall event is logged only when the user is signed
                // in and the mall actually opens.
                if(SessionManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), ZalvodexMallActivity.class));
                    MobclickAgent.onEvent(getActivity(), "5carlife2buyobd");
                }else startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                break;
            case "智驾挪车":
                // Opens MoveCarAct only when isLoginAndMyVehicle returns true. Otherwise that
                // method has already shown the prompt or the login screen. The string is the tag
                // the dialog is shown under in the fragment manager.
                if(isLoginAndMyVehicle(noVehicleMoveCarDialog, "moveCarDialog"))
                    startActivity(new Intent(getActivity(), MoveCarAct.class));
                break;
            case "车务管家":
                if(isLoginAndMyVehicle(noVehicleVehicleAffairsDialog, "noCar_VehicleAffairsDialog"))
                    startActivity(new Intent(getActivity(), VehicleAffairMainActivity.class));
                // Logged even when the check fails and no screen opens.
                MobclickAgent.onEvent(getActivity(), "5carmoney");
                break;
            case "找代驾":
                startActivity(new Intent(getActivity(), FindDesignateDriverActivity.class));
                MobclickAgent.onEvent(getActivity(), "5finddriver");
            break;
            case "油卡充值":
                startActivity(new Intent(getActivity(), OilCardRechargeActivity.class));
                MobclickAgent.onEvent(getActivity(), "5oilchongzhi");
                break;
            case "智驾游":
                // Signed-in users open the tour record list and others the login screen; the event
                // is logged either way.
                if(SessionManager.getInstance().isLogin())
                    startActivity(new Intent(getActivity(), TourRecordListActivity.class));
                else startActivity(new Intent(getActivity(), LoginMVPActivity.class));
                MobclickAgent.onEvent(getActivity(), "5carlife2zjy");
            break;
            case "活动专区":
                startActivity(new Intent(getActivity(), ActivityZoneActivity.class));
                MobclickAgent.onEvent(getActivity(), "5carlife2huodong");
            break;
            case "电子狗":
                MobclickAgent.onEvent(getActivity(), "5carlife2dog");
            break;
        }
    }

    /**
     * Returns true only when a user is signed in and SessionManager reports at least one vehicle.
     * Otherwise it handles the refusal itself, so callers just skip their action. Signed in with a
     * null or empty vehicle array, it shows noVehicleDialog under tag; not signed in, it opens
     * LoginMVPActivity. For example, a signed-in user with 0 vehicles sees the dialog and gets
     * false.
     */
    private boolean isLoginAndMyVehicle(@NonNull LosDialogFragment noVehicleDialog, String tag) {
        if (SessionManager.getInstance().isLogin()) {
            // 已登录，是否有车辆
            SessionVehicleInfoBean[] vehicleInfoBeen = SessionManager.getInstance().getVehicles();
            if (vehicleInfoBeen == null || vehicleInfoBeen.length <= 0)
                noVehicleDialog.show(getActivity().getSupportFragmentManager(), tag);
            else
                return true;
        } else {
            // 未登录
            startActivity(new Intent(getActivity(), LoginMVPActivity.class));
        }
        return false;
    }

    /**
     * Grid adapter over the tile array. buildView fills one cell from a tile's SparseArray. It is
     * an inner class so it can inflate cells with the fragment's activity.
     */
    public class FunctionGridAdapter extends ArrayBaseAdapter<SparseArray> {
        public FunctionGridAdapter(SparseArray[] array) {
            super(array);
        }

        @Override
        public View buildView(int position, View convertView, ViewGroup parent) {
            // When convertView is non-null the grid is reusing a cell, so each value set below
            // must also be reset when a tile lacks it.
            if(convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_life, parent, false);
            }
            SparseArray array = getItem(position);
            // A null item returns the cell as it is, without setting any label, icon or badge.
            if(array == null) return convertView;
            TextView txt_icl_name = (TextView) ViewUtils.getCachedView(convertView, R.id.txt_icl_name);
            ImageView ic_top_left_icon = (ImageView) ViewUtils.getCachedView(convertView, R.id.ic_top_left_icon);
            ImageView ic_top_right_icon = (ImageView) ViewUtils.getCachedView(convertView, R.id.ic_top_right_icon);
            // The label and icon are set only when present. Every tile in contentArray has both,
            // so with the current data a recycled cell never keeps another tile's text or icon.
            if(array.get(1)!= null)
            txt_icl_name.setText(array.get(1).toString());
            if(array.get(2)!=null)
            txt_icl_name.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) array.get(2), 0, 0);
            // An absent badge is cleared with resource 0. This stops a recycled cell that showed
            // the badge for 车辆定位 or 智驾保险 from carrying it over to another tile.
            if(array.get(3)!=null)
            ic_top_left_icon.setBackgroundResource((Integer) array.get(3));
            else ic_top_left_icon.setBackgroundResource(0);
            if(array.get(4)!=null)
            ic_top_right_icon.setBackgroundResource((Integer) array.get(4));
            else ic_top_right_icon.setBackgroundResource(0);
            return convertView;
        }
    }

}
