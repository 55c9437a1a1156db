/*
 * Shows the user's vehicles and the phone's own position on one map screen, with a selector to
 * pick a single vehicle, all vehicles or a built-in simulated vehicle. Positions come from
 * AffairStatisticsApi.getAllVehiclePositions. applyVehiclePositions stores them and rebuilds the
 * selector when the set of vehicles changes, then updateVehicleMarkers draws one marker, every
 * marker through syncMarkers, or the simulated one. selectedMarker is the shared pointer to the
 * vehicle being shown, and the info panel, distance text and line, camera moves, navigation and
 * sharing all read it. The phone's position arrives in onLocationChanged from a location client
 * started through the map's LocationSource callbacks, after permission and GPS checks, and after
 * the first successful load a single-thread executor reruns refreshTask every 15 seconds.
 */
package com.zalvodex.mobile.vehiclelocation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import events.FuelRecordEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.api.response.VehiclePositionResponse;
import com.zalvodex.mobile.bases.BaseTitleSelectorActivity;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedPoiBean;
import com.zalvodex.mobile.entity.SharedRequestParams;
import com.zalvodex.mobile.event.VehicleLocationChangeEvent;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;
import net.cyvolin.api.home.entity.SimpleRVMEvent;
import com.zalvodex.mobile.utils.GeoUtils;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.PermissionUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.SharedDialogFragment;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;
import app.support.GlideHelper;
import app.network.ApiResponseListener;
import api.AffairStatisticsApi;
import vehicle.CarLogo;
import com.zalvodex.mobile.amap.navi.NaviLauncher;
import storage.StorageUtils;

/**
 * <pre>
 *     desc   : 车辆位置
 * </pre>
 */
@Route(path = "/old/VehicleLocationActivity")
public class VehicleLocationActivity extends BaseTitleSelectorActivity
        implements View.OnClickListener, LocationSource, AMapLocationListener, RadioGroup.OnCheckedChangeListener {

    public static final String CLASS_TAG = VehicleLocationActivity.class.getSimpleName();

    public CheckBox userVehicleSwitcher;
    public ImageButton overviewButton;
    public ImageButton trafficButton;
    public CheckBox mirrorCheckBox;
    public ImageButton realtimeTrackButton;
    public ImageButton drivingNaviButton;
    public ImageButton walkNaviButton;
    public ImageView vehicleBrandView;
    public TextView plateNumberView;
    public TextView distanceView;
    public TextView locationView;
    public TextView dataTimeView;
    /**
     * Location time text of the last vehicle passed to updateVehicleInfo, or a placeholder when
     * the server sent none.
     */
    public String locationTime;
    public LosDialogFragment permissionDialog;
    /**
     * Marker for the phone's own position, created in onCreate and moved by onLocationChanged; it
     * is kept apart from the vehicle markers and is never destroyed here.
     */
    public Marker locationMarker;
    public AMap aMap;
    /**
     * Listener handed over by the map in activate and cleared in deactivate.
     */
    public LocationSource.OnLocationChangedListener locationListener;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    /**
     * 地图上的标点
     */
    public List<Marker> vehicleMarkers;
    /**
     * Latest fix without an error code; null until the first one, and while it is null the
     * distance, line and camera methods do nothing or show a placeholder.
     */
    public AMapLocation currentLocation;
    /**
     * Created once in updateDistanceLineView and afterwards only moved or hidden, never removed.
     */
    public Polyline distanceLine;
    /**
     * The vehicle marker currently shown and used by distance, navigation and sharing. In
     * all-vehicles mode it is one of vehicleMarkers; in single or simulated mode it is a
     * standalone marker.
     */
    public Marker selectedMarker;
    /**
     * Built in onCreate, so its location time is the moment the activity was created.
     */
    public PositionInfo simulatedVehicle;
    /**
     * Last vehicle list from the server; null means none has been received yet or the server
     * returned none.
     */
    public PositionInfo[] vehiclePositions;
    public ScheduledExecutorService refreshExecutor;
    /**
     * Set once the map reports it has loaded; switcher clicks are ignored before that.
     */
    public boolean mapLoaded;
    /**
     * True only while the all-vehicles item is selected; fitCameraToAllVehicles falls back to
     * moveCamera otherwise.
     */
    public boolean showAllVehicles;
    /**
     * Id of the vehicle last shown in the info panel; it is passed to the real-time and
     * rear-mirror screens.
     */
    public String selectedVehicleId;
    /**
     * Real-time capability code of that vehicle, read in onClick: 2 opens the real-time screen,
     * while 0, 1 and 3 only show a message.
     */
    public int realtimeStatus;
    public List<ImageView> mirrorViews = new ArrayList<>();

    /**
     * Stays true until the first successful server response; while it is true and the device is
     * offline, the selector is disabled.
     */
    public boolean firstLoad = true;
    /**
     * Cleared in onPause so that refreshTask skips its request while the screen is hidden.
     */
    public boolean resumed = true;
    /**
     * Limits the vehicle-moved events in updateVehicleMarkers to at most one round per activity
     * instance, since nothing resets it.
     */
    public boolean notifiedVehicleChange = false;

    /**
     * Built lazily in isGPSEnabled and reused, so repeated checks do not stack new dialogs.
     */
    public LosDialogFragment gpsDialog = null;

    /**
     * Runs on refreshExecutor every 15 seconds once loadVehiclePositions has scheduled it.
     * Refreshes redraw markers without the missing-position warning and without moving the camera,
     * so the user's own panning is kept.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Pausing does not cancel the schedule; the task keeps firing and simply returns here
            // until resumed is set again.
            if (!resumed) {
                return;
            }
            AffairStatisticsApi.getAllVehiclePositions(new ApiResponseListener<VehiclePositionResponse>(VehicleLocationActivity.this) {
                @Override
                public void onDataReceived(int statusCode, VehiclePositionResponse response) {
                    applyVehiclePositions(response.allposition);
                    updateVehicleMarkers(false);
                    updateDistanceLineView();
                }
            }, refreshTask);
        }
    };
    /**
     * 第一次定位
     */
    public boolean firstLocation = true;
    /**
     * Set when the user returns from a settings screen opened with request code 10 or 11;
     * onResumeFragments consumes it.
     */
    public boolean returnedFromSettings = false;
    /**
     * Navigation to retry after returning from settings: 0 driving, 1 walking, 2 set by the
     * switcher when GPS was off, -1 none. Only 0 and 1 are acted on.
     */
    public int pendingNaviMode = -1;
    /**
     * Result of the 10 km check in startWalkingNavi; the value is kept between calls.
     */
    public boolean walkingRouteReachable = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the GPS settings screen opened by isGPSEnabled and 11 the app details screen
        // opened by showMissingPermissionDialog; after either one, location starts if permissions
        // and GPS are now in place.
        if (requestCode == 10 || requestCode == 11) {
            returnedFromSettings = true;
            if (checkLocationPermissions()) {
                startLocation();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Called when the user picks a selector item. Markers are redrawn with the warning on, then
     * the camera targets either the single vehicle or all of them.
     */
    @Override
    public void onItemSelected(String itemId) {
        updateVehicleMarkers(true);
        updateDistanceLineView();
        updateDistanceText();
        // showAllVehicles must be set before fitCameraToAllVehicles reads it, otherwise that call
        // falls back to moveCamera.
        if (!VEHICLE_ALL.equals(itemId)) {
            showAllVehicles = false;
            moveCamera();
        } else {
            showAllVehicles = true;
            fitCameraToAllVehicles();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checked sends the camera to the selected vehicle, unchecked to the phone's position.
        if (id == R.id.chb_avl_user_vehicle_switcher) {
            if (!mapLoaded) return;
            if (userVehicleSwitcher.isChecked()) {
                if (selectedMarker != null) {
                    animateCameraTo(selectedMarker.getPosition());
                }
            } else {
                // Shows the GPS dialog when GPS is off; mode 2 is recorded, but onResumeFragments
                // only retries modes 0 and 1.
                if (!isGPSEnabled(true)) {
                    pendingNaviMode = 2;
                }
                if (currentLocation != null) {
                    animateCameraTo(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                }
            }
        } else if (id == R.id.btn_realtime_track) {
            // The simulated vehicle has no real-time data, so only a message is shown.
            if (VEHICLE_SIMULATION.equals(getSelectedId())) {
                ToastUtils.showToast("实时驾驶功能暂不提供模拟数据展示。");
            } else {
                // realtimeStatus comes from the last updateVehicleInfo call, so it matches the
                // vehicle in the info panel.
                switch (realtimeStatus) {
                    case 0:
                        ToastUtils.showToast("您还未安装盒子，暂不能使用实时驾驶功能。");
                        break;
                    case 1:
                        ToastUtils.showToast("此功能需要您的智驾盒子固件升级到最新版本，我们近期将陆续进行推送，请耐心等候。");
                        break;
                    case 2:
                        String id1 = selectedVehicleId;
                        Marker m = selectedMarker;
                        // A missing marker gives a placeholder title instead of a failure.
                        RealTimeDrivingActivity.start(this, id1, m != null ? m.getTitle() : "未知");
                        break;
                    case 3:
                        ToastUtils.showToast(R.string.obd_upgrade);
                        break;
                }
            }
        } else if (id == R.id.btn_navi_by_driving) {
            // The mode is stored before starting so that, if the GPS dialog sends the user to
            // settings, onResumeFragments can rerun the same navigation.
            pendingNaviMode = 0;
            startDrivingNavi();
        } else if (id == R.id.btn_navi_by_walk) {
            pendingNaviMode = 1;
            startWalkingNavi();
        } else if (id == R.id.imb_avl_traffic) {// 路况
            // Nothing changes when offline; otherwise the traffic layer is flipped and the button
            // icon is swapped to match the new state.
            if (!isConnectingToInternet()) {
                return;
            }
            boolean enabled = aMap.isTrafficEnabled();
            enabled = !enabled;
            aMap.setTrafficEnabled(enabled);
            if (enabled) {
                v.setBackgroundResource(R.mipmap.amap_traffic_open);
            } else {
                v.setBackgroundResource(R.mipmap.amap_traffic_close);
            }
        } else if (id == R.id.imb_avl_overview) {// 概览
            fitCameraToAllVehicles();
        }
    }

    /**
     * Order matters: views must exist before initMap, whose load callback enables
     * userVehicleSwitcher and whose info window uses mirrorCheckBox, and aMap must exist before
     * locationMarker is added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_location);
        // Puts a default item in the selector before any positions load: the session's current
        // vehicle or, when the session still needs a vehicle choice, the simulated one.
        selectDefaultVehicle();
        setReselectAllowed(true);

        // The map cache directory is set before initMap first takes the map from its fragment.
        MapsInitializer.sdcardDir = StorageUtils.getMapCacheDir();

        // The simulated vehicle is what the screen shows when logged out, when the server returns
        // no vehicles, or when the user picks it.
        simulatedVehicle = new PositionInfo();
        simulatedVehicle.setVhicleid(VEHICLE_SIMULATION);
        simulatedVehicle.setPlatenumber("模拟数据");
        simulatedVehicle.setLat(39.9501391601562);
        simulatedVehicle.setLon(116.338050672743);
        simulatedVehicle.setDescription("在示例科技园附近");
        simulatedVehicle.setLocationtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        initViews();
        initMap();

        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.amap_location_my))));

        // Loads positions, which also decides the selected vehicle and schedules the periodic
        // refresh.
        loadVehiclePositions();
        // The return value is ignored; the call only triggers the permission request or the GPS
        // dialog.
        checkLocationPermissions();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_poi_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshExecutor != null) {
            // Stops the periodic refresh; shutdownNow also interrupts a run in progress.
            refreshExecutor.shutdownNow();
        }
    }

    /**
     * Receives fixes from locationClient, which startLocation registers with this activity as its
     * listener.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Failed fixes are dropped, so currentLocation always holds the last good one.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) return;
        currentLocation = amapLocation;
        // Only the first good fix moves the camera; later fixes just move the marker and redraw
        // the distance.
        if (firstLocation) {
            firstLocation = false;
            moveCamera();
        }

        // The phone marker is moved here directly; the map listener stored in activate is not
        // handed the fix.
        locationMarker.setPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        updateDistanceLineView();
        updateDistanceText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The share item comes from menu_poi_share, inflated in onCreateOptionsMenu.
        if (id == R.id.action_share) {
            sharePosition();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the client here means no location updates arrive while the screen is hidden.
        deactivate();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 0 is the request code used by checkLocationPermissions. Granting everything rechecks,
        // which then moves on to the GPS check; any denial shows the dialog that leads to the app
        // settings.
        switch (requestCode) {
            case 0:
                if (allPermissionsGranted(grantResults)) {
                    checkLocationPermissions();
                } else {
                    showMissingPermissionDialog();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // After a settings screen, the pending navigation is retried 1 second later, and the flag
        // is cleared at once so it runs only once per return.
        if (returnedFromSettings) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingNaviMode == 0) {
                        startDrivingNavi();
                    } else if (pendingNaviMode == 1) {
                        startWalkingNavi();
                    }
                }
            }, 1000);
            returnedFromSettings = false;
        }
    }

    @Override
    public boolean isSpinnerEnabled() {
        // Disabled during the first load while offline; otherwise enabled only when at least one
        // vehicle position exists, so a list holding only the simulated item cannot be opened.
        if (firstLoad && !isConnectingToInternet(false)) {
            return false;
        }
        return vehiclePositions != null && vehiclePositions.length > 0;
    }

    @Override
    public ArrayList<BaseSelectorItemBean> loadItems() {
        // Builds the selector list: one item per vehicle, then the all-vehicles item, both only
        // when positions exist, and always the simulated item last. Two vehicles give four items;
        // no data gives only the simulated one.
        ArrayList<BaseSelectorItemBean> items = new ArrayList<BaseSelectorItemBean>();
        if (vehiclePositions != null && vehiclePositions.length > 0) {

            for (PositionInfo position : vehiclePositions) {
                items.add(new BaseSelectorItemBean(position.vhicleid, position.platenumber, position.vid));
            }
            items.add(new BaseSelectorItemBean(VEHICLE_ALL, "全部车辆", ""));
        }
        items.add(new BaseSelectorItemBean(VEHICLE_SIMULATION, "模拟数据", ""));
        return items;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map after setMyLocationEnabled(true) in initMap.
        locationListener = listener;
        startLocation();
    }

    /***
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Can run repeatedly: with no client it only clears the listener. The client is destroyed
        // and dropped, so startLocation builds a new one the next time.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Ids of the two selector items that are not real vehicles; the selected id is compared
     * against them throughout.
     */
    private static final String VEHICLE_SIMULATION = "vehicle_simulation";
    private static final String VEHICLE_ALL = "vehicle_all";

    /***
     * 更新车辆位置列表，车辆有变化时刷新下拉选项
     *
     * @param positions
     */
    public final void applyVehiclePositions(PositionInfo[] positions) {
        // No vehicles from the server: if there were vehicles before, the session's vehicles are
        // refreshed and the user is told, then in every case the simulated item is selected.
        if (positions == null) {
            if (vehiclePositions != null) {
                SessionManager.getInstance().refreshVehicles();
                ToastUtils.showToast("您的车辆信息发生了变化,请关注");
                vehiclePositions = null;
                refreshItems();
                moveCamera();
            }
            checkListItemById(VEHICLE_SIMULATION);
            return;
        }
        // First non-null list: select the session's current vehicle when it is in the list,
        // otherwise the first vehicle; an empty list selects the simulated item. Markers are not
        // touched here, so callers run updateVehicleMarkers afterwards.
        if (vehiclePositions == null) {
            vehiclePositions = positions;
            refreshItems();
            if (SessionManager.needsVehicleSelection) {
                checkListItemById(VEHICLE_SIMULATION);
            } else {
                SessionVehicleInfoBean vehicle = SessionManager.getInstance().getCurrentVehicle();
                if (vehicle != null) {
                    if (vehiclePositions.length > 0) {
                        String selected = "";
                        for (PositionInfo position : vehiclePositions) {
                            if (vehicle.getVehicleid().equals(position.getVhicleid())) {
                                selected = vehicle.getVehicleid();
                                break;
                            }

                        }
                        // If the current vehicle is not in the list, selected stays empty and the
                        // first vehicle is used.
                        checkListItemById(TextUtils.isEmpty(selected) ? vehiclePositions[0].getVhicleid() : selected);

                        return;
                    }
                }
                if (vehiclePositions.length > 0) {
                    checkListItemById(vehiclePositions[0].getVhicleid());

                } else {
                    checkListItemById(VEHICLE_SIMULATION);
                }
            }
        } else {
            // Later lists of the same length are compared index by index, so a reordered list of
            // the same vehicles counts as a change: old [A, B] and new [B, A] differ at index 0
            // and rebuild the selector.
            if (vehiclePositions.length == positions.length) {

                for (int i = 0; i < vehiclePositions.length; i++) {
                    // A difference in id, plate or vid, or a null vid on only one side, counts as
                    // a change.
                    if (!vehiclePositions[i].getVhicleid().equals(positions[i].getVhicleid())
                            || !vehiclePositions[i].getPlatenumber().equals(positions[i].getPlatenumber())
                            || !TextUtils.equals(vehiclePositions[i].getVid(), positions[i].getVid())) {
                        SessionManager.getInstance().refreshVehicles();
                        vehiclePositions = positions;
                        refreshItems();
                        return;
                    }
                }
                // Nothing that the selector shows has changed; the new array is still stored, so
                // fresh coordinates and descriptions are used, but the selector is not rebuilt.
                vehiclePositions = positions;

            } else {
                // A vehicle was added or removed.
                SessionManager.getInstance().refreshVehicles();
                vehiclePositions = positions;
                refreshItems();
            }

        }
    }

    /**
     * Returns true only when no permission in PermissionUtils.PERMISSIONS is denied and GPS is on;
     * the GPS dialog appears when GPS is off. Otherwise it requests the denied permissions with
     * request code 0 and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public final boolean checkLocationPermissions() {
        List<String> unauthorizedPermissions = PermissionUtils.getDeniedPermissions(this, PermissionUtils.PERMISSIONS);
        if (unauthorizedPermissions == null || unauthorizedPermissions.size() <= 0) {
            return isGPSEnabled(true);
        }
        ActivityCompat.requestPermissions(this, unauthorizedPermissions.toArray(new String[unauthorizedPermissions.size()]), 0);
        return false;
    }

    /**
     * An empty result array counts as all granted, because the loop has nothing to reject.
     */
    public final boolean allPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Straight-line distance from the phone to the selected vehicle. Above 1000 m it is shown in
     * kilometres with one decimal, so 2345 m is passed as 2.345 with scale 1; exactly 1000 m or
     * less is shown in metres.
     */
    public final void updateDistanceText() {
        if (currentLocation == null || selectedMarker == null) {
            distanceView.setText("未知");
            return;
        }
        float distance = AMapUtils.calculateLineDistance(
                selectedMarker.getPosition(),
                new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));

        distanceView.setText(distance > 1000 ? NumberFormatUtils
                .formatWithScale(distance / 1000, 1) + "公里" : NumberFormatUtils.formatFloat(distance) + "米");
    }

    public final void updateDistanceLineView() {
        // Keeps a single two-point line from the phone to the selected vehicle and hides it while
        // either end is unknown.
        if (currentLocation != null && selectedMarker != null) {
            LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (distanceLine == null) {
                distanceLine = aMap.addPolyline(new PolylineOptions().add(currentLatLng, selectedMarker
                        .getPosition())
                        .width(ScreenUtils2.dp2px(0.5f))
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_line_location)));
            } else {
                List<LatLng> latLngs = new ArrayList<LatLng>();
                latLngs.add(currentLatLng);
                latLngs.add(selectedMarker.getPosition());
                distanceLine.setPoints(latLngs);
                distanceLine.setVisible(true);
            }
        } else if (distanceLine != null) {
            distanceLine.setVisible(false);
        }
    }

    /**
     * Returns null for a position at (0, 0), which the code treats as no location, so callers
     * check for null. The position itself is stored as the marker object, which the info window,
     * click handler and syncMarkers read.
     */
    public final Marker createVehicleMarker(PositionInfo position) {
        if (position.lat == 0 && position.lon == 0) {
            return null;
        }

        LatLng latLng = new LatLng(position.lat, position.lon);
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(position.getPlatenumber())
                .snippet(position.getVid())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car))
                .anchor(0.5f, 0.5f)
        );
        marker.setObject(position);

        return marker;
    }

    /**
     * Chooses what to draw from the selected id: the simulated vehicle when there is no data, no
     * selection or the simulated item; every vehicle for the all item; otherwise only the selected
     * vehicle. showWarning controls the toast for a vehicle without coordinates and is false for
     * background refreshes.
     */
    public final void updateVehicleMarkers(boolean showWarning) {
        String vid = getSelectedId();

        if (vehiclePositions == null || vehiclePositions.length <= 0
                || TextUtils.isEmpty(vid)
                || VEHICLE_SIMULATION.equals(vid)) {
            showSimulatedVehicle();
        } else {
            if (VEHICLE_ALL.equals(vid)) {
                syncMarkers();
            } else {
                // Leaving all-vehicles mode: every list marker is destroyed, including
                // selectedMarker, which was one of them, so a fresh single marker is created
                // below.
                if (vehicleMarkers != null && vehicleMarkers.size() > 0) {
                    for (Marker marker : vehicleMarkers) {
                        if (marker != null) {
                            marker.destroy();
                        }
                    }
                    vehicleMarkers.clear();
                    vehicleMarkers = null;

                    if (selectedMarker != null) {
                        selectedMarker.destroy();
                        selectedMarker = null;
                    }
                }

                for (PositionInfo position : vehiclePositions) {
                    if (vid.equals(position.getVhicleid())) {
                        // A vehicle without coordinates loses its marker, but its info panel is
                        // still filled.
                        if (position.lat == 0 && position.lon == 0) {
                            if (showWarning) {
                                ToastUtils.showToast("无法获取车牌号为" + position.platenumber + "的位置信息");
                            }
                            if (selectedMarker != null) {
                                selectedMarker.destroy();
                                selectedMarker = null;
                            }
                        } else {
                            if (selectedMarker == null) {
                                selectedMarker = createVehicleMarker(position);
                            } else {
                                // Moved-vehicle events fire only when the shown vehicle is the
                                // session's current vehicle, the existing marker already belonged
                                // to it, and its coordinates differ from the new ones, so
                                // switching between vehicles does not count as movement.
                                if (SessionManager.getInstance().getCurrentVehicle() != null &&
                                        vid.equals(SessionManager.getInstance().getCurrentVehicle().getVehicleid()) &&
                                        selectedMarker.getObject() instanceof PositionInfo &&
                                        vid.equals(((PositionInfo) selectedMarker.getObject()).getVhicleid())) {
                                    LatLng oldPositon = selectedMarker.getPosition();
                                    // 车辆位置发生变化
                                    if (oldPositon.latitude != position.getLat() || oldPositon.longitude != position
                                            .getLon()) {
                                        if (!notifiedVehicleChange) {
                                            // Receivers on both EventBus and LiveEventBus are
                                            // told.
                                            EventBus.getDefault().post(new VehicleLocationChangeEvent());

                                            FuelRecordEvent event = new FuelRecordEvent();
                                            LiveEventBus.get(FuelRecordEvent.class).post(event);

                                            notifiedVehicleChange = true;
                                        }
                                    }
                                }
                                // The existing marker is moved and reused instead of being
                                // recreated.
                                selectedMarker.setPosition(new LatLng(position.getLat(), position.getLon()));
                                selectedMarker.setTitle(position.getPlatenumber());
                                selectedMarker.setSnippet(position.getVid());
                                selectedMarker.setObject(position);
                            }
                            selectedMarker.showInfoWindow();
                        }
                        updateVehicleInfo(position);
                        return;
                    }
                }
                // The selected id is no longer in the list, so the first vehicle is selected and
                // shown instead.
                ToastUtils.showToast("您的车辆信息发生了变化,请关注");
                if (vehiclePositions != null && vehiclePositions.length > 0) {

                    checkListItemById(vehiclePositions[0].getVhicleid());

                    if (selectedMarker != null) {
                        selectedMarker.destroy();
                    }
                    selectedMarker = createVehicleMarker(vehiclePositions[0]);
                    if (selectedMarker != null) {
                        selectedMarker.showInfoWindow();
                    }
                    updateVehicleInfo(vehiclePositions[0]);
                }
            }
        }
    }

    /**
     * Draws a marker for every vehicle with coordinates. With no markers yet it builds them all
     * and keeps the earlier selection by vehicle id. With markers present it updates, removes and
     * adds markers by vehicle id, so existing markers keep their identity across refreshes.
     */
    public final void syncMarkers() {
        if (vehicleMarkers == null || vehicleMarkers.size() <= 0) {
            String selectedPositionId = null;
            if (selectedMarker != null && selectedMarker.getObject() != null && selectedMarker
                    .getObject() instanceof PositionInfo) {
                selectedPositionId = ((PositionInfo) selectedMarker.getObject()).getVhicleid();
            }
            if (selectedMarker != null) {
                selectedMarker.destroy();
                selectedMarker = null;
            }
            vehicleMarkers = new ArrayList<>();
            for (PositionInfo position : vehiclePositions) {
                if (position == null || (position.lat == 0 && position.lon == 0)) {
                    continue;
                }
                Marker marker = createVehicleMarker(position);
                vehicleMarkers.add(marker);
                // Only the marker with the old selection's vehicle id becomes selected; with no
                // earlier selection none matches, and the fallback below picks one.
                if (position.getVhicleid().equals(selectedPositionId)) {
                    selectedMarker = marker;
                    if (selectedMarker != null) {
                        selectedMarker.showInfoWindow();
                    }
                    updateVehicleInfo(position);
                }
            }
        } else {
            // 更新marker
            Iterator<Marker> itrMarkers = vehicleMarkers.iterator();
            // The label lets an inner match jump straight to the next marker; reaching the end of
            // the inner loop means the vehicle is gone, and the marker is removed.
            markerLoop:
            while (itrMarkers.hasNext()) {
                Marker marker = itrMarkers.next();
                if (marker == null) {
                    itrMarkers.remove();
                } else if (marker.getObject() != null && marker.getObject() instanceof PositionInfo) {
                    for (PositionInfo position : vehiclePositions) {

                        if (position.getVhicleid().equals(((PositionInfo) marker.getObject()).getVhicleid())) {
                            // Both coordinates non-zero: update in place. Both zero: remove the
                            // marker and clear selectedMarker if it was this one. When exactly one
                            // is zero neither branch runs, and the marker stays where it was.
                            if (position.lat != 0 && position.lon != 0) {
                                marker.setPosition(new LatLng(position.getLat(), position.getLon()));
                                marker.setTitle(position.getPlatenumber());
                                marker.setSnippet(position.getVid());
                                marker.setObject(position);
                                continue markerLoop;
                            }
                            if (position.lat == 0 && position.lon == 0) {
                                if (marker == selectedMarker) {
                                    selectedMarker = null;
                                }
                                marker.destroy();
                                itrMarkers.remove();
                            }
                            continue markerLoop;
                        }
                    }
                    marker.destroy();
                    itrMarkers.remove();
                } else {
                    marker.destroy();
                    itrMarkers.remove();
                }
            }

            // 添加新的marker
            for (PositionInfo position : vehiclePositions) {
                // Vehicles that have no marker yet, such as ones that just regained coordinates,
                // get a new one.
                if (position == null || (position.lat == 0 && position.lon == 0)) {
                    continue;
                }

                boolean found = false;
                itrMarkers = vehicleMarkers.iterator();
                while (itrMarkers.hasNext()) {
                    Marker marker = itrMarkers.next();
                    if (marker == null || marker.getObject() == null || !(marker
                            .getObject() instanceof PositionInfo)) {
                        continue;
                    } else if (position.getVhicleid().equals(((PositionInfo) marker.getObject()).getVhicleid())) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    vehicleMarkers.add(createVehicleMarker(position));
                }
            }
        }

        // Selection fallback: pick the first marker; with no markers, still show the first
        // vehicle's details; a selected marker left with an empty list is destroyed.
        if (selectedMarker == null && vehicleMarkers != null && vehicleMarkers.size() > 0) {
            selectedMarker = vehicleMarkers.get(0);
            selectedMarker.showInfoWindow();
            if (vehicleMarkers.get(0).getObject() != null && vehicleMarkers.get(0)
                    .getObject() instanceof PositionInfo) {
                updateVehicleInfo((PositionInfo) vehicleMarkers.get(0).getObject());
            }
        } else if (selectedMarker == null && vehicleMarkers != null && vehicleMarkers.size() <= 0) {
            // No vehicle has coordinates, so the panel shows the first vehicle's details without
            // any marker.
            updateVehicleInfo(vehiclePositions[0]);
        } else if (selectedMarker != null && vehicleMarkers.size() == 0) {
            selectedMarker.destroy();
            selectedMarker = null;
        }

    }

    /**
     * Fills the bottom panel from one position and records its id and real-time code for the
     * buttons. The brand logo is looked up from the vid code, with a placeholder image while
     * loading or on error.
     */
    public final void updateVehicleInfo(PositionInfo position) {
        if (position == null) return;
        selectedVehicleId = position.getVhicleid();
        realtimeStatus = position.getForrealtime();

        GlideHelper.with(this)
                .load(CarLogo.getLogoUrlByCode(position.getVid()))
                .placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).dontTransform()
                .into(vehicleBrandView);
        plateNumberView.setText(TextUtils.isEmpty(position.platenumber) ? "未知" : position.platenumber);
        locationView.setText(TextUtils.isEmpty(position.getDescription()) ? "无车辆位置信息" : position.getDescription());
        locationTime = TextUtils.isEmpty(position.getLocationtime()) ? "无" : position.getLocationtime();
        dataTimeView.setText("定位时间：" + locationTime);

        updateDistanceText();
    }

    public final void showSimulatedVehicle() {
        // Any list markers are destroyed first; a standalone selectedMarker from single-vehicle
        // mode is kept and moved instead.
        if (vehicleMarkers != null && vehicleMarkers.size() > 0) {
            for (Marker marker : vehicleMarkers) {
                if (marker != null) {
                    marker.destroy();
                }
            }
            vehicleMarkers.clear();
            vehicleMarkers = null;

            if (selectedMarker != null) {
                selectedMarker.destroy();
                selectedMarker = null;
            }
        }

        LatLng latLng = new LatLng(simulatedVehicle.getLat(), simulatedVehicle.getLon());
        if (selectedMarker == null) {
            selectedMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(simulatedVehicle.getPlatenumber())
                    .snippet(simulatedVehicle.getVid())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car))
                    .anchor(0.5f, 0.5f)
            );
        } else {
            selectedMarker.setPosition(latLng);
        }
        // Runs before the marker's object is replaced, but the position is already set, so the
        // distance text is correct.
        updateVehicleInfo(simulatedVehicle);
        selectedMarker.setObject(simulatedVehicle);
        selectedMarker.setTitle(simulatedVehicle.getPlatenumber());
        selectedMarker.setSnippet(simulatedVehicle.getVid());
        selectedMarker.showInfoWindow();

    }

    public final void startLocation() {
        // Creates and starts the client only when none exists, so repeated activate calls or
        // returns from settings do not start a second one. Any exception is printed and swallowed.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
                locationOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);

                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(locationOption);

                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.radiusFillColor(Color.TRANSPARENT);
                myLocationStyle.strokeColor(Color.TRANSPARENT);
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_location_my));
                aMap.setMyLocationStyle(myLocationStyle);

                locationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In all-vehicles mode, frames every vehicle half a second later. With a phone fix the frame
     * is centred on the phone; without one it is the bounding box of the vehicles. Vehicles with
     * either coordinate zero, or with the simulated id, are skipped.
     */
    public final void fitCameraToAllVehicles() {
        if (!showAllVehicles) {
            moveCamera();
            return;
        }
        overviewButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLngBounds bounds = null;
                if (currentLocation != null) {
                    LatLng current = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                    float distance = 0f;
                    for (int i = 0; i < vehiclePositions.length; i++) {
                        PositionInfo vp = vehiclePositions[i];
                        if (vp == null || vp.lat == 0 || vp.lon == 0 ||
                                vp.getVhicleid().equals(VEHICLE_SIMULATION)) {
                            continue;
                        }

                        float newDistance = AMapUtils.calculateLineDistance(current, new LatLng(vehiclePositions[i]
                                .getLat(), vehiclePositions[i].getLon()));
                        if (newDistance > distance) {
                            distance = newDistance;
                        }
                    }
                    // Builds a square centred on the user whose corners lie at bearings 45° and
                    // 225°, each at sqrt(2) times the distance of the farthest vehicle. If no vehicle
                    // qualifies, the distance stays 0 and the bounds shrink to the user's point.
                    double[] ne = GeoUtils.getPointAtDistance(distance * Math.sqrt(2), currentLocation.getLatitude(),
                            currentLocation.getLongitude(), 45.0);
                    double[] sw = GeoUtils.getPointAtDistance(distance * Math.sqrt(2), currentLocation.getLatitude(),
                            currentLocation.getLongitude(), 225.0);
                    // The half-side equals the farthest distance: a corner d times sqrt(2) away at
                    // 45° lies about d north and d east, so for d = 1000 m each corner is about
                    // 1414 m from the phone and every vehicle within 1000 m fits.
                    bounds = new LatLngBounds(new LatLng(sw[0], sw[1]), new LatLng(ne[0], ne[1]));
                } else {
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    for (int i = 0; i < vehiclePositions.length; i++) {
                        PositionInfo vp = vehiclePositions[i];
                        if (vp == null || vp.lat == 0 || vp.lon == 0 ||
                                vp.getVhicleid().equals(VEHICLE_SIMULATION)) {
                            continue;
                        }

                        boundsBuilder.include(new LatLng(vehiclePositions[i]
                                .getLat(), vehiclePositions[i].getLon()));
                    }
                    try {
                        // build throws when no point was included, meaning no vehicle qualified;
                        // the camera then stays where it is.
                        bounds = boundsBuilder.build();
                    } catch (IllegalStateException e) {
                        return;
                    }
                }

                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds,
                        com.zalvodex.mobile.utils.ScreenUtils2
                                .dpToPixels(40F));
                aMap.animateCamera(update, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        }, 500);
    }

    public final void animateCameraTo(LatLng latLng) {
        // Null and (0, 0) points are ignored; otherwise the camera zooms to level 17 on the point
        // after 500 ms.
        if (!isValidLatLng(latLng)) return;
        overviewButton.postDelayed(new Runnable() {

            @Override
            public void run() {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f));
            }
        }, 500);
    }

    /**
     * Checks in order: a valid destination, the network, then GPS; any failing check stops the
     * navigation.
     */
    public final void startDrivingNavi() {
        NaviParams naviParams = buildNaviParams();
        if (naviParams == null || selectedMarker == null || !isValidLatLng(selectedMarker.getPosition())) {
            ToastUtils.showToast("没法儿到那去");
            return;
        }
        if (!isConnectingToInternet()) {
            return;
        }
        if (!isGPSEnabled(true)) {
            return;
        }
        NaviLauncher mNaviLauncher = NaviLauncher.with(this);
        mNaviLauncher.startDriving(naviParams);
    }

    public final void startWalkingNavi() {
        NaviParams naviParams = buildNaviParams();
        if (naviParams == null || selectedMarker == null || !isValidLatLng(selectedMarker.getPosition())) {
            ToastUtils.showToast("没法儿到那去");
            return;
        }
        if (!isConnectingToInternet()) {
            return;
        }
        if (!isGPSEnabled(true)) {
            return;
        }
        // A null currentLocation throws here and is swallowed, so the previous
        // walkingRouteReachable is used; it starts false, which leads to the driving dialog. For
        // example, 12 km gives false and the dialog, while 800 m gives true and walking starts.
        try {
            LatLng current = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            float distance = AMapUtils.calculateLineDistance(selectedMarker.getPosition(), current);
            if (distance > 10000) {
                walkingRouteReachable = false;
            } else {
                walkingRouteReachable = true;
            }
        } catch (Exception e) {

        }

        if (!walkingRouteReachable) {
            final LosDialogFragment dialog = LosDialogFragment.newInstance("",
                    "步行导航距离太远,建议驾车导航", "取消", "驾车导航");
            dialog.setListener(new LosDialogFragment.DialogListener() {

                @Override
                public void doPositiveClick() {

                    // Rebuilt on click, because the selected marker may have changed while the
                    // dialog was open.
                    NaviParams navi = buildNaviParams();
                    if (navi != null) {
                        NaviLauncher mNaviLauncher = NaviLauncher.with(VehicleLocationActivity.this);
                        mNaviLauncher.startDriving(navi);
                    }
                }

                @Override
                public void doNegativeClick() {
                }
            });
            dialog.show(getSupportFragmentManager(), "dialog");
        } else {
            NaviLauncher mNaviLauncher = NaviLauncher.with(VehicleLocationActivity.this);
            mNaviLauncher.startWalking(naviParams);
        }
    }

    public final boolean isValidLatLng(LatLng latLng) {
        // Only (0, 0) is rejected; a point with a single zero coordinate counts as valid.
        return latLng != null && (latLng.latitude != 0 || latLng.longitude != 0);
    }

    /**
     * Returns null when no valid vehicle marker is selected; the destination is the marker's
     * position and the address is the vehicle description.
     */
    public final NaviParams buildNaviParams() {
        NaviParams naviParams = null;
        if (selectedMarker != null && isValidLatLng(selectedMarker.getPosition())) {

            naviParams = new NaviParams();
            naviParams.setName("车辆位置");
            if (((PositionInfo) selectedMarker.getObject()) != null) {
                naviParams.setAddress(((PositionInfo) selectedMarker.getObject()).getDescription());
            }
            naviParams.setEndLat(selectedMarker.getPosition().latitude);
            naviParams.setEndLng(selectedMarker.getPosition().longitude);
        }
        return naviParams;
    }

    /**
     * Frames both the phone and the selected vehicle 500 ms later on the main thread. Both must be
     * known at call time, and the runnable reads them again when it runs.
     */
    public final void moveCamera() {
        if (currentLocation == null || selectedMarker == null) {
            return;
        }
        overviewButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aMap == null) return;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude()));
                builder.include(selectedMarker.getPosition());
                LatLngBounds bounds = builder.build();
                int padding = ScreenUtils2.dpToPixels(40F);
                // When the marker carries a rear-mirror preview, the info window shows an extra
                // image, so 150 dp of padding is used instead of 40.
                if (selectedMarker.getObject() != null && selectedMarker.getObject() instanceof PositionInfo) {
                    SimpleRVMEvent evt = ((PositionInfo) selectedMarker.getObject()).getRvmevent();
                    if (evt != null && !TextUtils.isEmpty(evt.getPreviewurl())) {
                        padding = ScreenUtils2.dpToPixels(150F);
                    }
                }
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                aMap.animateCamera(update);
                LogUtils.debug("VehicleLocation", "地图改变镜头位置 moveCamera");
            }
        }, 500);
        // Stops any running animation at once, before the delayed one starts.
        aMap.stopAnimation();
    }

    /**
     * Checks only the GPS provider. When it is off and alertUser is true, the dialog appears
     * unless it is already added; its positive button opens location settings with request code
     * 10, handled in onActivityResult.
     */
    public boolean isGPSEnabled(boolean alertUser) {
        final LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (gpsDialog == null) {
            gpsDialog = new LosDialogFragment.Builder()
                    .setMessage(getString(R.string.please_open_gps))
                    .setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 10);
                        }

                        @Override
                        public void doNegativeClick() {
                        }
                    })
                    .build();
        }
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (gpsDialog != null && !gpsDialog.isAdded() && alertUser) {
                gpsDialog.show(getSupportFragmentManager(), "GPS_Dialog");
            }
            return false;
        }
        return true;
    }

    /**
     * Takes the map from its fragment and wires it: gestures, the location source, the loaded
     * callback, the info window and marker clicks.
     */
    public final void initMap() {
        if (aMap == null) {
            aMap = ((TextureSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        }
        // The executor exists from creation so that onDestroy can shut it down;
        // loadVehiclePositions creates one only if it is null.
        refreshExecutor = Executors.newSingleThreadScheduledExecutor();
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(true);
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);

        // Makes this activity the map's location source, which leads the map to call activate and
        // so start the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                // The switcher stays disabled from initViews until the map is ready.
                userVehicleSwitcher.setEnabled(true);
            }

        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame and uses getInfoContents for the
                // body.
                return null;
            }

            @Override
            public View getInfoContents(Marker source) {
                // Builds the body for whichever marker shows its window: the plate from the title,
                // the logo from the vid in the snippet, and a rear-mirror preview when the
                // marker's position has a preview url. The preview opens the media detail for the
                // selected vehicle and event, and the mirror checkbox is shown only for such
                // markers.
                View v = LayoutInflater.from(VehicleLocationActivity.this)
                        .inflate(R.layout.item_vehicle_location_info_window, null);
                TextView plate_number = v.findViewById(R.id.txt_ivliw_plate_number);
                ImageView vehicle_brand = v.findViewById(R.id.imv_ivliw_vehicle_brand);
                ImageView mirror = v.findViewById(R.id.img_location_mirror);
                if (source.getObject() != null && source.getObject() instanceof PositionInfo) {
                    SimpleRVMEvent evt = ((PositionInfo) source.getObject()).getRvmevent();
                    if (evt != null && !TextUtils.isEmpty(evt.getPreviewurl())) {
                        mirror.setVisibility(View.VISIBLE);
                        mirror.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                BackMirrorMediaDetailActivity
                                        .startForEvent(VehicleLocationActivity.this, selectedVehicleId, evt
                                                .getEventid(), 0);
                            }
                        });
                        GlideHelper.with(VehicleLocationActivity.this)
                                .load(evt.getPreviewurl())
                                .into(mirror);
                        // The latest inflated preview image is kept here so the mirror checkbox can
                        // show or hide it. Only one info window is shown at a time.
                        mirrorViews.clear();
                        mirrorViews.add(mirror);

                        mirrorCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        mirrorCheckBox.setVisibility(View.GONE);
                    }
                }
                plate_number.setText(source.getTitle());
                GlideHelper.with(VehicleLocationActivity.this)
                        .load(CarLogo.getLogoUrlByCode(source.getSnippet()))
                        .placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).dontTransform()
                        .into(vehicle_brand);

                return v;
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker source) {
                // Returning true consumes the click, so the map skips its default marker handling.
                // Clicking the already selected marker, or one without vehicle data or a title,
                // does nothing.
                if (source.equals(selectedMarker)) {
                    return true;
                }
                if (source.getObject() == null || !(source.getObject() instanceof PositionInfo) || TextUtils
                        .isEmpty(source.getTitle())) {
                    return true;
                }
                source.showInfoWindow();
                // This changes the target of distance, navigation and sharing without changing the
                // selector item.
                selectedMarker = source;
                if (null != selectedMarker && null != selectedMarker.getObject() && selectedMarker
                        .getObject() instanceof PositionInfo) {
                    PositionInfo positionInfo = (PositionInfo) selectedMarker.getObject();
                    updateVehicleInfo(positionInfo);
                }
                updateDistanceLineView();
                return true;
            }
        });
    }

    public final void initViews() {
        userVehicleSwitcher = findViewById(R.id.chb_avl_user_vehicle_switcher);
        mirrorCheckBox = findViewById(R.id.checkbox_mirror);
        overviewButton = findViewById(R.id.imb_avl_overview);
        trafficButton = findViewById(R.id.imb_avl_traffic);
        vehicleBrandView = findViewById(R.id.imv_avl_vehicle_brand);
        plateNumberView = findViewById(R.id.txt_avl_vehicle_plate_number);
        distanceView = findViewById(R.id.txt_avl_distance);
        locationView = findViewById(R.id.txt_avl_vehicle_location);
        dataTimeView = findViewById(R.id.txt_avl_data_time);
        realtimeTrackButton = findViewById(R.id.btn_realtime_track);
        drivingNaviButton = findViewById(R.id.btn_navi_by_driving);
        walkNaviButton = findViewById(R.id.btn_navi_by_walk);
        // The switcher starts disabled until the map has loaded; all buttons route their clicks to
        // onClick.
        userVehicleSwitcher.setEnabled(false);
        overviewButton.setOnClickListener(VehicleLocationActivity.this);
        trafficButton.setOnClickListener(VehicleLocationActivity.this);
        realtimeTrackButton.setOnClickListener(VehicleLocationActivity.this);
        drivingNaviButton.setOnClickListener(VehicleLocationActivity.this);
        walkNaviButton.setOnClickListener(VehicleLocationActivity.this);
        userVehicleSwitcher.setOnClickListener(VehicleLocationActivity.this);
        // Shows or hides the preview images kept in mirrorViews, which getInfoContents fills.
        mirrorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mirrorViews.size() > 0) {

                    for (ImageView iv : mirrorViews) {
                        iv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    public final void selectDefaultVehicle() {
        BaseSelectorItemBean defaultInfo = null;

        // When the session needs a vehicle choice the simulated item is shown; with no current
        // vehicle nothing is preselected.
        if (SessionManager.needsVehicleSelection) {
            defaultInfo = new BaseSelectorItemBean(VEHICLE_SIMULATION, "模拟数据", "");
        } else {
            SessionVehicleInfoBean vi = SessionManager.getInstance().getCurrentVehicle();
            if (vi != null) {
                defaultInfo = new BaseSelectorItemBean(vi.getVehicleid(), vi.getPlatenumber(), vi.getBrandid());
            }
        }

        if (defaultInfo != null) {
            showSelectedItem(defaultInfo);
        }
    }

    public final void loadVehiclePositions() {
        // Logged out: runs the no-data path so the simulated vehicle is shown, and no refresh is
        // scheduled. Logged in: requests all positions, and on success redraws markers with
        // warnings, moves the camera, ends the first-load state and starts the refresh.
        if (!SessionManager.getInstance().isLoggedIn()) {
            applyVehiclePositions(null);
            updateVehicleMarkers(true);
            updateDistanceLineView();
            moveCamera();
        } else {
            AffairStatisticsApi.getAllVehiclePositions(new ApiResponseListener<VehiclePositionResponse>(this, this) {

                @Override
                public void onRefresh(int id) {
                    // onRefresh repeats the whole load.
                    loadVehiclePositions();
                }

                @Override
                public void onDataReceived(int statusCode, VehiclePositionResponse response) {
                    applyVehiclePositions(response.allposition);
                    updateVehicleMarkers(true);
                    updateDistanceLineView();
                    moveCamera();
                    firstLoad = false;
                    if (refreshExecutor == null) {
                        refreshExecutor = Executors.newSingleThreadScheduledExecutor();
                    }
                    // The first refresh comes 15 s after this, then 15 s after each run ends.
                    refreshExecutor.scheduleWithFixedDelay(refreshTask, 15, 15, TimeUnit.SECONDS);
                }
            }, this);
        }
    }

    public void sharePosition() {
        // The simulated vehicle cannot be shared. Otherwise it needs the network and a selected
        // marker with data and a valid position; the shared point takes longitude before latitude,
        // together with the vehicle description.
        if (VEHICLE_SIMULATION.equals(getSelectedId())) {
            ToastUtils.showToast(getString(R.string.driving_analysis_simulationnodata));
        } else {
            if (!isConnectingToInternet()) return;
            if (selectedMarker == null || selectedMarker.getObject() == null || !isValidLatLng(selectedMarker
                    .getPosition())) {
                ToastUtils.showToast("未获取到您的车辆位置,暂时无法分享");
                return;
            }

            SharedRequestParams params = new SharedRequestParams();
            params.setSharedEnum(SharedEnum.Poi);
            SharedPoiBean content = new SharedPoiBean(selectedMarker.getPosition()
                    .longitude, selectedMarker.getPosition().latitude, ((PositionInfo) selectedMarker.getObject())
                    .getDescription());
            params.setSharedBean(content);
            SharedDialogFragment.newInstance(this, params).show(getSupportFragmentManager(), "SharedDialogFragment");
        }
    }

    public final void showMissingPermissionDialog() {
        // Shown after 500 ms and built only once. The settings button opens this app's details
        // page with request code 11; cancel closes the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionDialog == null) {
                    permissionDialog = new LosDialogFragment.Builder()
                            .setPositiveText("设置")
                            .setNegativeText("取消")
                            .setMessage("当前应用缺少必要权限,请点击\"设置权限\",打开所需权限。")
                            .setListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    // 跳转到设置页面
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 11);
                                }

                                @Override
                                public void doNegativeClick() {
                                    finish();
                                }
                            })
                            .build();
                }
                permissionDialog.show(getSupportFragmentManager(), "MissingPermissionDialog");
            }
        }, 500);
    }
}
