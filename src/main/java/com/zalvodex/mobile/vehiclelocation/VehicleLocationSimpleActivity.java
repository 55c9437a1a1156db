/*
 * Shows the user's vehicles on an AMap map next to the phone's own location. From there the user
 * can pick a vehicle, share its position, or start driving or walking navigation to it. Vehicle
 * positions come from a server call, or from a built-in simulation entry when the user is not
 * logged in. They pass through updateVehiclePositions into the selector list, and
 * refreshSelectedVehicle turns the chosen entry into selectedMarker and the bottom info panel.
 * Location fixes fill currentLocation, which drawRouteLine, updateDistanceText and moveCamera
 * combine with selectedMarker. A navigation request cut short by a settings screen is retried
 * through naviMode and pendingResume.
 */
package com.zalvodex.mobile.vehiclelocation;

import android.content.Context;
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
import java.util.List;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;
import app.support.GlideHelper;
import app.network.ApiResponseListener;
import api.AffairStatisticsApi;
import com.zalvodex.mobile.amap.navi.NaviLauncher;
import vehicle.CarLogo;
import storage.StorageUtils;

/**
 * Acts as the map's LocationSource, so the map calls activate and deactivate. It also acts as the
 * AMapLocationListener that receives the fixes, and as the click handler for the panel buttons.
 */
public class VehicleLocationSimpleActivity extends BaseTitleSelectorActivity implements View.OnClickListener, LocationSource, AMapLocationListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = VehicleLocationSimpleActivity.class.getSimpleName();

    public CheckBox vehicleSwitcher;
    public CheckBox mirrorCheckBox;
    public ImageButton overviewButton;
    public ImageButton trafficButton;
    public ImageView brandImage;
    public TextView plateNumberText;
    public TextView distanceText;
    public TextView locationText;
    public TextView dataTimeText;
    public ImageButton realtimeTrackButton;
    public ImageButton naviDrivingButton;
    public ImageButton naviWalkButton;

    /**
     * Holds at most one view, because getInfoContents clears the list before adding the newest
     * preview image.
     */
    public List<ImageView> mirrorImages = new ArrayList<>();

    public AMap aMap;
    /**
     * Becomes true only in the map-loaded callback; until then vehicleSwitcher stays disabled and
     * its click is ignored.
     */
    public boolean mapLoaded;
    /**
     * Set by activate and cleared by deactivate.
     */
    public LocationSource.OnLocationChangedListener locationListener;
    public AMapLocationClientOption locationOption;
    public AMapLocationClient locationClient;

    public Marker myLocationMarker;
    public AMapLocation currentLocation;

    /**
     * The vehicle marker on the map; its object is the PositionInfo it was built from, which the
     * info window, sharing and navigation read back.
     */
    public Marker selectedMarker;
    /**
     * Created on the first call to drawRouteLine that has both ends, then reused by replacing its
     * two points or hiding it.
     */
    public Polyline routeLine;

    /**
     * Built in onCreate and used in place of server data whenever the selected id is
     * "vehicle_simulation".
     */
    public PositionInfo simulationInfo;
    /**
     * Stays null until the first server reply with data, and goes back to null if a later reply or
     * logout brings none.
     */
    public PositionInfo[] vehiclePositions;
    public String currentVehicleId;
    public String locationTime;
    /**
     * Copied from the bound vehicle; values 0 to 3 choose the reaction of the real-time button in
     * onClick.
     */
    public int realtimeState;
    /**
     * True only while "vehicle_all" is selected; zoomToAllVehicles falls back to moveCamera when
     * it is false.
     */
    public boolean showAllVehicles;

    /**
     * Read from the "vehicleID" extra; when empty, updateVehiclePositions fills it with the
     * session vehicle's id.
     */
    public String intentVehicleId;
    public boolean initialFlag = true;

    public LosDialogFragment permissionDialog;
    public LosDialogFragment gpsDialog = null;

    public boolean resumed = true;
    /**
     * Once set, the position-change events in refreshSelectedVehicle are not posted again for the
     * life of this activity.
     */
    public boolean changeNotified = false;

    public boolean firstLocation = true;
    /**
     * Set after returning from a settings screen and cleared by the first onResumeFragments that
     * sees it.
     */
    public boolean pendingResume = false;
    /**
     * -1 before any choice, 0 for driving, 1 for walking, 2 when the vehicle switcher found GPS
     * off; onResumeFragments acts only on 0 and 1.
     */
    public int naviMode = -1;

    /**
     * Keeps its last value when the distance check in startWalkingNaviAction throws, so it starts
     * false.
     */
    public boolean walkable = false;

    /**
     * vehicleId may be null, in which case the session's vehicle, or else the first listed
     * vehicle, is preselected.
     */
    public static void launch(Context context, String vehicleId) {
        Intent intent = new Intent(context, VehicleLocationSimpleActivity.class);
        intent.putExtra("vehicleID", vehicleId);
        context.startActivity(intent);
    }

    /**
     * Asks for any denied permission with request code 0, which onRequestPermissionsResult
     * handles, and returns false meanwhile. Otherwise it checks GPS and may show the GPS dialog.
     * It returns true only when all permissions are granted and the GPS provider is on; it never
     * starts location itself.
     */
    public final boolean ensureLocationReady() {
        List<String> permissionsList = PermissionUtils.getDeniedPermissions(this, PermissionUtils.PERMISSIONS);
        if (permissionsList != null && permissionsList.size() > 0) {
            String[] permissions = permissionsList.toArray(new String[permissionsList.size()]);
            ActivityCompat.requestPermissions(this, permissions, 0);
            return false;
        } else {
            return isGPSEnabled(true);
        }
    }


    /**
     * Returns null when there is no marker or the marker sits at (0, 0); the address is filled
     * only when the marker carries a PositionInfo.
     */
    public final NaviParams buildNaviParams() {
        NaviParams params = null;
        if (selectedMarker != null && isValidLatLng(selectedMarker.getPosition())) {
            params = new NaviParams();
            params.setName("车辆位置");
            if (selectedMarker.getObject() != null) {
                params.setAddress(((PositionInfo) selectedMarker.getObject()).getDescription());
            }
            params.setEndLat(selectedMarker.getPosition().latitude);
            params.setEndLng(selectedMarker.getPosition().longitude);
        }
        return params;
    }


    /**
     * When not logged in, it runs the same pipeline as a server reply but with null data, which
     * selects the simulation entry. The order matters: the list and selection first, then the
     * marker, the line and the camera that depend on them.
     */
    public final void loadVehiclePositions() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            updateVehiclePositions(null);
            refreshSelectedVehicle(true);
            drawRouteLine();
            moveCamera();
            return;
        }

        // onRefresh reissues the whole request; onDataReceived feeds the reply through the same
        // four steps as the logged-out branch.
        AffairStatisticsApi.getVehiclePositions(new ApiResponseListener<VehiclePositionResponse>(this, this) {
            @Override
            public void onRefresh(int what) {
                VehicleLocationSimpleActivity.this.loadVehiclePositions();
            }

            @Override
            public void onDataReceived(int what, VehiclePositionResponse response) {
                // A null allposition is handled by updateVehiclePositions like the logged-out
                // case.
                PositionInfo[] positionInfos = response.allposition;
                VehicleLocationSimpleActivity.this.updateVehiclePositions(positionInfos);
                VehicleLocationSimpleActivity.this.refreshSelectedVehicle(true);
                VehicleLocationSimpleActivity.this.drawRouteLine();
                VehicleLocationSimpleActivity.this.moveCamera();
            }
        }, this);
    }

    public final void initMap() {
        if (aMap == null) {
            // The fragment is looked up only once; later calls reuse aMap and only reapply
            // settings and listeners.
            aMap = ((TextureSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);// 屏蔽倾斜变换手势
        uiSettings.setRotateGesturesEnabled(false);// 屏蔽旋转变换手势
        // Setting this as location source and enabling the my-location layer makes the map call
        // activate, which starts the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                // Enables the switcher only once the map can animate, which onClick checks through
                // mapLoaded.
                vehicleSwitcher.setEnabled(true);
            }
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes AMap wrap getInfoContents in its default window frame.
                return null;
            }

            // A fresh view is inflated on every call. The latest preview image is kept in
            // mirrorImages so the mirror checkbox can show or hide it.
            @Override
            public View getInfoContents(Marker marker) {
                View infoWindow = LayoutInflater.from(VehicleLocationSimpleActivity.this).inflate(R.layout.item_vehicle_location_info_window, null);
                TextView tvNumber = infoWindow.findViewById(R.id.txt_ivliw_plate_number);
                ImageView imvVehicleBrand = infoWindow.findViewById(R.id.imv_ivliw_vehicle_brand);
                ImageView imvMirror = infoWindow.findViewById(R.id.img_location_mirror);

                // The mirror checkbox follows the marker whose window was built last: shown when
                // that vehicle has a preview URL, hidden otherwise.
                if (marker.getObject() != null && marker.getObject() instanceof PositionInfo) {
                    final SimpleRVMEvent rvmEvent = ((PositionInfo) marker.getObject()).getRvmevent();
                    if (rvmEvent != null && !TextUtils.isEmpty(rvmEvent.getPreviewurl())) {//有倒车视频
                        imvMirror.setVisibility(View.VISIBLE);
                        imvMirror.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the event with currentVehicleId as it is at click time,
                                // which bindVehicleInfo keeps in step with the selected marker.
                                BackMirrorMediaDetailActivity.startForEvent(VehicleLocationSimpleActivity.this, currentVehicleId, rvmEvent.getEventid(), 0);
                            }
                        });
                        GlideHelper.with(VehicleLocationSimpleActivity.this)
                                .load(rvmEvent.getPreviewurl())
                                .into(imvMirror);
                        mirrorImages.clear();
                        mirrorImages.add(imvMirror);
                        mirrorCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        mirrorCheckBox.setVisibility(View.GONE);
                    }
                }

                // createVehicleMarker puts the plate in the title and the vid in the snippet, so
                // the snippet serves as the logo code.
                tvNumber.setText(marker.getTitle());
                GlideHelper.with(VehicleLocationSimpleActivity.this)
                        .load(CarLogo.getLogoUrlByCode(marker.getSnippet()))
                        .placeholder(R.drawable.res_pic_car_empty)
                        .error(R.drawable.res_pic_car_empty)
                        .dontTransform()
                        .into(imvVehicleBrand);
                return infoWindow;
            }
        });
        // Returning true in every case suppresses the map's default click handling, so the info
        // window is shown here by hand. A repeated tap on the selected marker is ignored. Markers
        // without a PositionInfo or without a title, such as myLocationMarker, are ignored too. A
        // new selection rebinds the panel and redraws the line.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.equals(selectedMarker)) return true;
                if (marker.getObject() == null || !(marker.getObject() instanceof PositionInfo) || TextUtils.isEmpty(marker.getTitle())) {
                    return true;
                }
                marker.showInfoWindow();
                selectedMarker = marker;
                if (selectedMarker.getObject() != null && selectedMarker.getObject() instanceof PositionInfo) {
                    PositionInfo positionInfo = (PositionInfo) selectedMarker.getObject();
                    bindVehicleInfo(positionInfo);
                }
                drawRouteLine();
                return true;
            }
        });
    }

    /**
     * Must run before initMap, because the map callbacks use vehicleSwitcher and mirrorCheckBox.
     */
    public final void initViews() {
        vehicleSwitcher = findViewById(R.id.chb_avl_user_vehicle_switcher);
        mirrorCheckBox = findViewById(R.id.checkbox_mirror);
        overviewButton = findViewById(R.id.imb_avl_overview);
        trafficButton = findViewById(R.id.imb_avl_traffic);
        brandImage = findViewById(R.id.imv_avl_vehicle_brand);
        plateNumberText = findViewById(R.id.txt_avl_vehicle_plate_number);
        distanceText = findViewById(R.id.txt_avl_distance);
        locationText = findViewById(R.id.txt_avl_vehicle_location);
        dataTimeText = findViewById(R.id.txt_avl_data_time);
        realtimeTrackButton = findViewById(R.id.btn_realtime_track);
        naviDrivingButton = findViewById(R.id.btn_navi_by_driving);
        naviWalkButton = findViewById(R.id.btn_navi_by_walk);

        // Kept disabled until the map reports it has loaded.
        vehicleSwitcher.setEnabled(false);
        overviewButton.setOnClickListener(this);
        trafficButton.setOnClickListener(this);
        realtimeTrackButton.setOnClickListener(this);
        naviDrivingButton.setOnClickListener(this);
        naviWalkButton.setOnClickListener(this);
        vehicleSwitcher.setOnClickListener(this);
        // Shows or hides the preview image of the current info window without rebuilding it.
        mirrorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mirrorImages.size() > 0) {
                    for (ImageView img : mirrorImages) {
                        img.setVisibility(b ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    /**
     * (0, 0) is treated as "no position", the same way createVehicleMarker and
     * refreshSelectedVehicle treat it.
     */
    public final boolean isValidLatLng(LatLng latLng) {
        return null != latLng && !(latLng.latitude == 0 && latLng.longitude == 0);
    }

    /**
     * Returns null for a vehicle at (0, 0), so callers must check the result. The centre anchor
     * puts the icon's middle on the coordinate, and the stored object lets the click listener and
     * info window read the vehicle back.
     */
    public final Marker createVehicleMarker(PositionInfo position) {
        if (position.lat == 0 && position.lon == 0) {
            return null;
        }
        LatLng latLng = new LatLng(position.lat, position.lon);
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                .title(position.getPlatenumber())
                .snippet(position.getVid())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car))
                .anchor(0.5f, 0.5f));
        marker.setObject(position);
        return marker;
    }

    public final void animateToPosition(final LatLng latLng) {
        if (isValidLatLng(latLng)) {
            // Posted 500 ms later on a view, so the camera moves on the main thread after pending
            // layout work; the target zoom is 17.
            overviewButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
                }
            }, 500);
        }
    }

    /**
     * With an own fix, it frames a square around that fix large enough to reach the farthest
     * vehicle. Without one, it frames the bounding box of all vehicles. The simulation entry is
     * always left out, and so is any vehicle with either coordinate equal to zero.
     */
    public final void zoomToAllVehicles() {
        if (showAllVehicles) {
            overviewButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LatLngBounds bounds;
                    if (currentLocation != null) {
                        //设置在中心经纬度为最新定位点经纬度的扇区边界点
                        LatLng center = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        //边界最大距离
                        float maxDistance = 0;
                        // If no vehicle qualifies, maxDistance stays 0 and both corners collapse
                        // onto the own fix.
                        for (int i = 0; i < vehiclePositions.length; i++) {
                            if (vehiclePositions[i] == null || vehiclePositions[i].lat == 0 || vehiclePositions[i].lon == 0
                                    || vehiclePositions[i].getVhicleid().equals("vehicle_simulation")) {
                                continue;
                            }
                            float curDistance = AMapUtils.calculateLineDistance(center,
                                    new LatLng(vehiclePositions[i].getLat(), vehiclePositions[i].getLon()));
                            if (curDistance > maxDistance) {
                                maxDistance = curDistance;
                            }
                        }
                        // The corners are offset maxDistance times the square root of 2 metres at
                        // bearings 45 (north-east) and 225 (south-west). For a farthest vehicle
                        // 2000 m away, each corner is about 2000 m north or south and 2000 m east
                        // or west of the own fix.
                        float cornerDistance = (float) (maxDistance * Math.sqrt(2));
                        // The 45-degree result becomes the north-east corner and the 225-degree
                        // result the south-west one; each array is read as latitude then
                        // longitude.
                        double[] northeastPartAngle0 = GeoUtils.computeOffset(cornerDistance, currentLocation.getLatitude(),
                                currentLocation.getLongitude(), 45);
                        double[] northeastPartAngle1 = GeoUtils.computeOffset(cornerDistance, currentLocation.getLatitude(),
                                currentLocation.getLongitude(), 225);
                        bounds = new LatLngBounds(new LatLng(northeastPartAngle1[0], northeastPartAngle1[1]),
                                new LatLng(northeastPartAngle0[0], northeastPartAngle0[1]));
                    } else {
                        LatLngBounds.Builder builder = LatLngBounds.builder();
                        for (int i = 0; i < vehiclePositions.length; i++) {
                            if (vehiclePositions[i] == null || vehiclePositions[i].lat == 0 || vehiclePositions[i].lon == 0
                                    || vehiclePositions[i].getVhicleid().equals("vehicle_simulation")) {
                                continue;
                            }
                            LatLng latLng = new LatLng(vehiclePositions[i].getLat(), vehiclePositions[i].getLon());
                            builder.include(latLng);
                        }
                        try {
                            bounds = builder.build();
                        } catch (IllegalStateException e) {
                            return;//避免在地图没有任何坐标点的时候，出现java.lang.IllegalStateException: unbuilt

                        }
                    }
                    // Leaves 40 dp of screen margin around the bounds.
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, ScreenUtils2.dpToPixels(40));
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
        } else {
            moveCamera();
        }
    }

    /**
     * Above 1000 m it shows kilometres with one decimal; 2345 m is passed as 2.345 with scale 1.
     * Exactly 1000 m or less is shown in metres. Without a fix or a marker the text becomes
     * "unknown".
     */
    public final void updateDistanceText() {
        if (currentLocation != null && selectedMarker != null) {
            LatLng lastLatLng = selectedMarker.getPosition();
            LatLng myLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            float distance = AMapUtils.calculateLineDistance(lastLatLng, myLatLng);
            String distanceStr;
            if (distance > 1000) {
                distanceStr = NumberFormatUtils.formatWithScale(distance / 1000, 1) + "公里";
            } else {
                distanceStr = NumberFormatUtils.formatFloat(distance) + "米";
            }
            distanceText.setText(distanceStr);
        } else {
            distanceText.setText("未知");
        }
    }

    /**
     * The line is a straight segment from the own fix to the vehicle, not a road route. It is
     * hidden, not removed, whenever either end is missing.
     */
    public final void drawRouteLine() {
        if (currentLocation != null && selectedMarker != null) {
            LatLng myLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (routeLine == null) {
                routeLine = aMap.addPolyline(new PolylineOptions().add(
                        myLatLng, selectedMarker.getPosition())
                        .width(ScreenUtils2.dp2px(0.5f))
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_line_location)));
            } else {
                List<LatLng> points = new ArrayList<>();
                points.add(myLatLng);
                points.add(selectedMarker.getPosition());
                routeLine.setPoints(points);
                routeLine.setVisible(true);
            }
        } else if (routeLine != null) {
            routeLine.setVisible(false);
        }
    }

    /**
     * Looks up the selected id in the server array, or in simulationInfo for the simulation entry,
     * and binds the first match. A match at (0, 0) removes the marker; any other match creates or
     * moves it. "vehicle_all" returns at once and keeps the current marker. isManual only controls
     * the "no position" toast.
     */
    public final void refreshSelectedVehicle(boolean isManual) {
        String vehicleId = getSelectedId();
        boolean isFind = false;
        if ("vehicle_all".equals(vehicleId)) {
            return;
        }
        // When no server data has arrived, a real id searches an empty array and so always reaches
        // the not-found branch.
        PositionInfo[] positions = "vehicle_simulation".equals(vehicleId) ? new PositionInfo[]{simulationInfo}
                : (vehiclePositions != null ? vehiclePositions : new PositionInfo[0]);
        for (PositionInfo vehiclePosition : positions) {
            // The selected id must be non-null here, because equals is called on it.
            if (vehicleId.equals(vehiclePosition.getVhicleid())) {
                isFind = true;
                if (vehiclePosition.lat == 0 && vehiclePosition.lon == 0) {
                    if (isManual) {
                        ToastUtils.showToast("无法获取车牌号为" + vehiclePosition.platenumber + "的位置信息");
                    }
                    if (selectedMarker != null) {
                        selectedMarker.destroy();
                        selectedMarker = null;
                    }
                } else {
                    if (selectedMarker == null) {
                        selectedMarker = createVehicleMarker(vehiclePosition);
                    } else {
                        // Position-change events are considered only for the session's own
                        // vehicle, and only when the marker already shows that same vehicle.
                        // Switching from another vehicle therefore posts nothing.
                        if (SessionManager.getInstance().getVehicleInfo() != null && vehicleId.equals(SessionManager.getInstance().getVehicleInfo().getVehicleid())
                                && selectedMarker.getObject() instanceof PositionInfo
                                && vehicleId.equals(((PositionInfo) selectedMarker.getObject()).getVhicleid())) {
                            LatLng oldLatLng = selectedMarker.getPosition();
                            //当前车辆位置变化时发送通知
                            if ((oldLatLng.latitude != vehiclePosition.getLat() || oldLatLng.longitude != vehiclePosition.getLon()) && !changeNotified) {
                                EventBus.getDefault().post(new VehicleLocationChangeEvent());
                                LiveEventBus.get(FuelRecordEvent.class).post(new FuelRecordEvent());
                                changeNotified = true;
                            }
                        }

                        // The existing marker is reused and rewritten in place, so the click
                        // listener's equality check and routeLine stay valid.
                        selectedMarker.setPosition(new LatLng(vehiclePosition.getLat(), vehiclePosition.getLon()));
                        selectedMarker.setTitle(vehiclePosition.getPlatenumber());
                        selectedMarker.setSnippet(vehiclePosition.getVid());
                        selectedMarker.setObject(vehiclePosition);
                    }
                    // Reopened so the info window reflects the new title, snippet and object.
                    selectedMarker.showInfoWindow();
                }
                // The panel is bound even when the vehicle has no position, so its plate and
                // address still show.
                bindVehicleInfo(vehiclePosition);
                break;
            }
        }
        // Reached when the selected vehicle is no longer in the data. It warns that the vehicle
        // list changed, moves the selection to the first vehicle and rebuilds the marker for it.
        // With no server data only the toast appears.
        if (!isFind) {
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
                bindVehicleInfo(vehiclePositions[0]);
            }

        }
    }

    /**
     * Besides filling the panel, it sets currentVehicleId and realtimeState, which the mirror
     * link, the real-time button and onClick read later.
     */
    public final void bindVehicleInfo(PositionInfo vehicleInfo) {

        if (vehicleInfo == null) {
            return;
        }
        this.currentVehicleId = vehicleInfo.getVhicleid();

        this.realtimeState = vehicleInfo.getForrealtime();
        GlideHelper.with(this)
                .load(CarLogo.getLogoUrlByCode(vehicleInfo.getVid()))
                .placeholder(R.drawable.res_pic_car_empty)
                .error(R.drawable.res_pic_car_empty)
                .dontTransform()
                .into(brandImage);
        plateNumberText.setText(TextUtils.isEmpty(vehicleInfo.platenumber) ? "未知" : vehicleInfo.platenumber);
        locationText.setText(TextUtils.isEmpty(vehicleInfo.getDescription()) ? "无车辆位置信息" : vehicleInfo.getDescription());
        // Empty location times display as "none", and that text is kept in locationTime.
        locationTime = TextUtils.isEmpty(vehicleInfo.getLocationtime()) ? "无" : vehicleInfo.getLocationtime();
        dataTimeText.setText("定位时间：" + locationTime);
        updateDistanceText();
    }

    /**
     * Refuses the simulation entry, an offline device, and a missing or (0, 0) marker. Only then
     * does it build a point-of-interest share with longitude first, latitude second and the
     * vehicle's address.
     */
    public void shareLocation() {
        if ("vehicle_simulation".equals(getSelectedId())) {
            ToastUtils.showToast(getString(R.string.driving_analysis_simulationnodata));
            return;
        }
        if (!isConnectingToInternet()) {
            return;
        }
        if (selectedMarker == null || selectedMarker.getObject() == null || !isValidLatLng(selectedMarker.getPosition())) {
            ToastUtils.showToast("未获取到您的车辆位置,暂时无法分享");
            return;
        }

        SharedRequestParams requestParams = new SharedRequestParams();
        requestParams.setSharedEnum(SharedEnum.Poi);
        requestParams.setSharedBean(new SharedPoiBean(
                selectedMarker.getPosition().longitude,
                selectedMarker.getPosition().latitude,
                ((PositionInfo) selectedMarker.getObject()).getDescription()));
        SharedDialogFragment.newInstance(this, requestParams)
                .show(getSupportFragmentManager(), "SharedDialogFragment");
    }

    /**
     * Waits 500 ms, then shows a dialog built once and reused. "Settings" opens this app's details
     * page with request code 11, which onActivityResult uses to re-check; "Cancel" closes the
     * activity.
     */
    public final void showMissingPermissionDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionDialog == null) {
                    permissionDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                            .setRightButtonText("设置")
                            .setLeftButtonText("取消")
                            .setMessage("当前应用缺少必要权限,请点击\"设置权限\",打开所需权限。")
                            .setListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 11);
                                }

                                @Override
                                public void doNegativeClick() {
                                    VehicleLocationSimpleActivity.this.finish();
                                }
                            })
                            .build();
                }
                permissionDialog.show(getSupportFragmentManager(), "MissingPermissionDialog");
            }
        }, 500);
    }


    /**
     * The client is built only when none exists; deactivate sets it back to null, so each activate
     * after a pause builds a fresh one. It uses high-accuracy mode, and the map's own location
     * layer gets a custom icon with a transparent accuracy circle.
     */
    public final void startLocation() {
        LogUtils.debug(TAG, "startLocation start...");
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
                // Fixes from here on arrive in onLocationChanged.
                locationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.debug(TAG, "startLocation end...");
    }

    @Override
    public boolean isSpinnerEnabled() {
        return false;
    }

    /**
     * Lists each vehicle, then "vehicle_all" only when there is at least one vehicle, then always
     * the simulation entry last. Two vehicles give four items; no data gives one.
     */
    @Override
    public ArrayList<BaseSelectorItemBean> loadItems() {
        ArrayList<BaseSelectorItemBean> itemBeans = new ArrayList<>();
        if (vehiclePositions != null && vehiclePositions.length > 0) {
            for (PositionInfo positionInfo : vehiclePositions) {
                BaseSelectorItemBean itemBean = new BaseSelectorItemBean(positionInfo.vhicleid, positionInfo.platenumber, positionInfo.vid);
                itemBeans.add(itemBean);
            }
            //全部车辆位置
            itemBeans.add(new BaseSelectorItemBean("vehicle_all", "全部车辆", ""));
        }
        //模拟数据
        itemBeans.add(new BaseSelectorItemBean("vehicle_simulation", "模拟数据", ""));
        return itemBeans;
    }

    /**
     * Null input drops any earlier data and selects the simulation entry. The first data selects
     * the requested, session or first vehicle. Later data with the same size is compared index by
     * index, and the list is rebuilt only on a change.
     */
    public final void updateVehiclePositions(PositionInfo[] positionInfos) {
        String matchedVehicleId = null;
        if (positionInfos == null) {
            // The session refresh and the toast happen only when data existed before, so repeated
            // null replies stay quiet.
            if (vehiclePositions != null) {
                SessionManager.getInstance().refreshVehicleInfo();
                ToastUtils.showToast("您的车辆信息发生了变化,请关注");
                vehiclePositions = null;
                refreshItems();
                moveCamera();
            }
            checkListItemById("vehicle_simulation");
            return;
        }
        if (vehiclePositions == null) {
            vehiclePositions = positionInfos;
            refreshItems();
            // While this static flag is set, the simulation entry is selected even though real
            // vehicles exist.
            if (SessionManager.needsVehicleSelection) {
                checkListItemById("vehicle_simulation");
            } else {
                //未指定车辆时默认选中当前会话中的车辆
                if (TextUtils.isEmpty(intentVehicleId)) {
                    SessionVehicleInfoBean vehicleInfo = SessionManager.getInstance().getVehicleInfo();
                    if (vehicleInfo != null) {
                        intentVehicleId = vehicleInfo.getVehicleid();
                    }
                }
                if (!TextUtils.isEmpty(intentVehicleId) && vehiclePositions.length > 0) {
                    for (PositionInfo positionInfo : vehiclePositions) {
                        if (intentVehicleId.equals(positionInfo.getVhicleid())) {
                            matchedVehicleId = intentVehicleId;
                            break;
                        }
                    }
                    // If the requested id is absent, the first vehicle is selected; with ids "A"
                    // and "B" and a request for "C", "A" wins.
                    checkListItemById(TextUtils.isEmpty(matchedVehicleId) ? vehiclePositions[0].getVhicleid() : matchedVehicleId);
                    return;
                }
                if (vehiclePositions.length > 0) {
                    checkListItemById(vehiclePositions[0].getVhicleid());
                } else {
                    checkListItemById("vehicle_simulation");
                }
            }
        } else if (vehiclePositions.length == positionInfos.length) {
            //车辆列表有变化时刷新选择项
            for (int i = 0; i < vehiclePositions.length; i++) {
                // An index counts as changed when the id, plate or vid differs, or when exactly
                // one vid is null. If both vids are null, the vids count as equal. Each
                // plate number must be non-null.
                if (!vehiclePositions[i].getVhicleid().equals(positionInfos[i].getVhicleid())
                        || !vehiclePositions[i].getPlatenumber().equals(positionInfos[i].getPlatenumber())
                        || !TextUtils.equals(vehiclePositions[i].getVid(), positionInfos[i].getVid())) {
                    // The first differing index replaces the array and rebuilds the list, so the
                    // later indexes are not compared.
                    SessionManager.getInstance().refreshVehicleInfo();
                    vehiclePositions = positionInfos;
                    refreshItems();
                    return;
                }
            }
            // Nothing listed has changed, so only the positions are swapped in without rebuilding
            // the selector.
            vehiclePositions = positionInfos;
        } else {
            // A different vehicle count always rebuilds the list and refreshes the session's
            // vehicle info.
            SessionManager.getInstance().refreshVehicleInfo();
            vehiclePositions = positionInfos;
            refreshItems();
        }
    }

    /**
     * The marker is refreshed first, so the line, the distance and the camera below work with the
     * newly selected vehicle.
     */
    @Override
    public void onItemSelected(String selectedItemId) {
        refreshSelectedVehicle(true);
        drawRouteLine();
        updateDistanceText();
        if (!"vehicle_all".equals(selectedItemId)) {
            showAllVehicles = false;
            moveCamera();
        } else {
            showAllVehicles = true;
            zoomToAllVehicles();
        }
    }

    /**
     * An empty array, as Android delivers for a cancelled request, counts as all granted.
     */
    public final boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Called by the map after setMyLocationEnabled; it starts the location client.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        startLocation();
    }

    /**
     * Also called from onPause; it stops and destroys the client and clears the reference, so
     * startLocation builds a new one next time.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    /**
     * Checks only the GPS provider and returns false whenever it is off, even when the dialog is
     * not shown. The dialog is built once, and isAdded stops a second copy. Its positive button
     * opens location settings with request code 10.
     */
    public boolean isGPSEnabled(boolean showDialog) {
        LocationManager locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        if (gpsDialog == null) {
            gpsDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setMessage(getString(R.string.please_open_gps))
                    .setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doNegativeClick() {
                        }

                        @Override
                        public void doPositiveClick() {
                            Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(callGPSSettingIntent, 10);
                        }
                    })
                    .build();
        }
        // 判断GPS模块是否开启，如果没有则开启
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (gpsDialog != null && !gpsDialog.isAdded() && showDialog) {
                gpsDialog.show(getSupportFragmentManager(), "GPS_Dialog");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Frames both the own fix and the selected vehicle, after a 500 ms delay. The padding is 40
     * dp, or 150 dp when the vehicle's info window carries a preview image. It does nothing until
     * both a fix and a marker exist.
     */
    public final void moveCamera() {

        if (currentLocation != null && selectedMarker != null) {
            overviewButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (aMap == null) {
                        return;
                    }
                    final LatLngBounds.Builder latlngBounds = new LatLngBounds.Builder();
                    latlngBounds.include(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                    latlngBounds.include(selectedMarker.getPosition());

                    int padding = ScreenUtils2.dpToPixels(40);
                    if (selectedMarker.getObject() != null && selectedMarker.getObject() instanceof PositionInfo) {
                        final SimpleRVMEvent rvmEvent = ((PositionInfo) selectedMarker.getObject()).getRvmevent();
                        if (rvmEvent != null && !TextUtils.isEmpty(rvmEvent.getPreviewurl())) {
                            padding = ScreenUtils2.dpToPixels(150);
                        }
                    }

                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latlngBounds.build(), padding);
                    aMap.animateCamera(update);
                    LogUtils.info("VehicleLocation", "地图改变镜头位置 moveCamera");
                }
            }, 500);
            // Runs at once, before the posted update, so any animation already running stops and
            // the new framing replaces it.
            aMap.stopAnimation();
        }
    }


    /**
     * Codes 10 and 11 mean the user came back from the GPS or the app-permission settings.
     * pendingResume lets onResumeFragments repeat the navigation chosen before leaving, and
     * location restarts once everything is ready.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 10) || (requestCode == 11)) {
            pendingResume = true;
            if (ensureLocationReady()) {
                startLocation();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imb_avl_overview) {
            zoomToAllVehicles();
        } else if (id == R.id.imb_avl_traffic) {
            if (!isConnectingToInternet()) {
                return;
            }
            // Flips the map's live traffic layer and swaps the button image to match; offline taps
            // are ignored.
            boolean trafficEnabled = !aMap.isTrafficEnabled();
            aMap.setTrafficEnabled(trafficEnabled);
            if (trafficEnabled) {
                view.setBackgroundResource(R.mipmap.amap_traffic_open);
            } else {
                view.setBackgroundResource(R.mipmap.amap_traffic_close);
            }
        } else if (id == R.id.chb_avl_user_vehicle_switcher) {
            // Taps before the map has loaded are dropped, although the checkbox state has already
            // toggled.
            if (!mapLoaded) {
                return;
            }
            boolean checked = vehicleSwitcher.isChecked();
            // Checked centres on the vehicle; unchecked centres on the own fix and records
            // naviMode 2 when GPS is off.
            if (checked) {
                if (selectedMarker != null) {
                    animateToPosition(selectedMarker.getPosition());
                }
            } else {
                if (!isGPSEnabled(true)) {
                    naviMode = 2;
                }
                if (currentLocation != null) {
                    animateToPosition(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                }
            }
        } else if (id == R.id.btn_realtime_track) {
            if ("vehicle_simulation".equals(getSelectedId())) {
                ToastUtils.showToast("实时驾驶功能暂不提供模拟数据展示。");
                return;
            }
            // 0 means no device installed, 1 means firmware too old, 2 opens real-time driving,
            // and 3 shows the upgrade notice.
            switch (realtimeState) {
                case 0:
                    ToastUtils.showToast("您还未安装盒子，暂不能使用实时驾驶功能。");
                    break;
                case 1:
                    ToastUtils.showToast("此功能需要您的智驾盒子固件升级到最新版本，我们近期将陆续进行推送，请耐心等候。");
                    break;
                case 2:
                    RealTimeDrivingActivity.start(this, currentVehicleId, selectedMarker != null ? selectedMarker.getTitle() : "未知");
                    break;
                case 3:
                    ToastUtils.showToast(R.string.obd_upgrade);
                    break;
                default:
                    break;
            }
        } else if (id == R.id.btn_navi_by_driving) {
            naviMode = 0;
            startDrivingNaviAction();
        } else if (id == R.id.btn_navi_by_walk) {
            naviMode = 1;
            startWalkingNaviAction();
        }
    }


    /**
     * It checks for a destination, then for a connection, then for GPS; a failed GPS check shows
     * the dialog and stops here. After a return from settings, onResumeFragments calls it again.
     */
    public final void startDrivingNaviAction() {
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
        NaviLauncher.getInstance(this).startDriveNavi(naviParams);
    }


    /**
     * Uses the same checks as driving, then compares the straight-line distance to 10000 m. At 8
     * km walking navigation starts; at 12 km a dialog offers driving instead.
     */
    public final void startWalkingNaviAction() {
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
        // Without a fix the LatLng construction throws, the exception is swallowed and walkable
        // keeps its previous value.
        try {
            LatLng myLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (AMapUtils.calculateLineDistance(selectedMarker.getPosition(), myLatLng) > 10000) {
                walkable = false;
            } else {
                walkable = true;
            }
        } catch (Exception e) {

        }
        if (!walkable) {
            LosDialogFragment loadingDialog = LosDialogFragment.newInstance("",
                    "步行导航距离太远,建议驾车导航", "取消", "驾车导航");
            loadingDialog.setListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {
                    // Rebuilds the parameters when the button is pressed, so the marker's position
                    // at that moment is used.
                    NaviParams naviParams = buildNaviParams();
                    if (naviParams != null) {
                        NaviLauncher.getInstance(VehicleLocationSimpleActivity.this)
                                .startDriveNavi(naviParams);
                    }
                }

                @Override
                public void doNegativeClick() {
                }
            });
            loadingDialog.show(getSupportFragmentManager(), "dialog");
        } else {
            NaviLauncher.getInstance(this).startWalkNavi(naviParams);
        }
    }

    /**
     * Setup order matters: the simulation entry and views come first, then the map, then the
     * own-location marker. The server load and the permission or GPS check run last, because both
     * rely on the map and views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_location);
        intentVehicleId = getIntent().getStringExtra("vehicleID");
        MapsInitializer.sdcardDir = StorageUtils.getSdcardDir();
        simulationInfo = new PositionInfo();
        simulationInfo.setVhicleid("vehicle_simulation");
        simulationInfo.setPlatenumber("模拟数据");
        simulationInfo.setLat(39.9501391601562);
        simulationInfo.setLon(116.338050672743);
        simulationInfo.setDescription("在北京交大知行大厦附近");
        // The simulation entry is stamped with the time the screen was opened, so its panel shows
        // a current-looking time.
        String currentDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        simulationInfo.setLocationtime(currentDateStr);

        initViews();
        initMap();
        // A separate own-location marker that onLocationChanged moves on every fix, on top of the
        // map's own location layer.
        myLocationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.amap_location_my))));
        loadVehiclePositions();
        ensureLocationReady();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_poi_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only error code 0 counts as a fix. The first good fix frames the camera once, and every fix
     * moves the marker and updates the line and distance; failures only log.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.debug(TAG, "onLocationChanged start....");
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                LogUtils.debug(TAG, "onLocationChanged succ");
                currentLocation = aMapLocation;
                if (firstLocation) {
                    firstLocation = false;
                    moveCamera();
                }
                myLocationMarker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                drawRouteLine();
                updateDistanceText();
            } else {
                LogUtils.debug(TAG, "onLocationChanged fail");
            }
        }
        LogUtils.debug(TAG, "onLocationChanged end....");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share action comes from menu_poi_share, inflated in onCreateOptionsMenu.
        if (item.getItemId() == R.id.action_share) {
            shareLocation();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while the screen is hidden; the map calls activate again when it
        // resumes.
        deactivate();
        resumed = false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the request made in ensureLocationReady. A denial shows the settings dialog,
        // and a grant repeats the check so the GPS step runs.
        if (requestCode == 0) {
            if (!allGranted(grantResults)) {
                showMissingPermissionDialog();
            } else {
                ensureLocationReady();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        LogUtils.debug(TAG, "onResume...");
    }


    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // After a return from settings, it waits one second and retries the navigation mode chosen
        // earlier. The flag is cleared at once, so each return causes at most one retry.
        if (pendingResume) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (naviMode == 0) {
                        startDrivingNaviAction();
                    } else if (naviMode == 1) {
                        startWalkingNaviAction();
                    }
                }
            }, 1000);
            pendingResume = false;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {

    }
}
