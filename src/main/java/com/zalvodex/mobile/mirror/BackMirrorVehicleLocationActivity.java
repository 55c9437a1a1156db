/*
 * Shows where a recorded vehicle event took place on a map, next to the phone's live position,
 * along with the event details, the straight-line distance, sharing and navigation to that point.
 * onCreate reads the intent extras, fills the event and vehicle header and adds the markers. It
 * then checks GPS and location permission before starting location updates. Each successful fix
 * from LocationHelper moves the user marker, refits the camera over both points, redraws a
 * two-point line and updates the distance text. A navigation tap that finds GPS off sets
 * waitingGpsSettings; onActivityResult turns that into pendingNavi, and onResumeFragments then
 * replays the chosen navigation.
 */
package com.zalvodex.mobile.mirror;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.mirror.entity.BackMirrorEvevtTypeEnum;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.PermissionUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclelocation.RealTimeDrivingActivity;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.shared.ShareDialog;

import app.support.GlideHelper;

import bundle.ShareBuilder;
import bundle.ShareDialogUpdateException;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

import location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;

import vehicle.CarLogo;

/**
 * 车辆定位
 */
public class BackMirrorVehicleLocationActivity extends BaseNewActivity implements LocationHelper.LocationCallback, View.OnClickListener {
    public static final String TAG = BackMirrorVehicleLocationActivity.class.getSimpleName();
    public TextView typeText, distanceText, locationText, timeText;
    public ImageView eventIcon;
    public ImageButton realtimeTrackButton, drivingNaviButton, walkNaviButton;
    /**
     * Built lazily in showGpsDialog and reused afterwards, so repeated GPS checks show the same
     * fragment instead of creating new ones.
     */
    public LosDialogFragment gpsDialog = null;

    // 终点（车辆位置）
    public LatLng targetLatLng;
    /**
     * Holds the most recent fix whose error code was 0. It stays null until the first such fix,
     * and startWalkingNavigation depends on that.
     */
    public AMapLocation lastLocation;
    public AMap aMap;
    public Marker myMarker;
    public LocationHelper locationHelper;
    public ShareDialog shareDialog;
    public String locTime, eventId, vehicleId, address, plateNumber, eventName;
    /**
     * Created on the first successful fix; later fixes only replace its two points.
     */
    public Polyline routePolyline;
    /**
     * firstResume lets onResume skip the first call, because onCreate already ran
     * checkGpsAndPermission. waitingGpsSettings is true only while the GPS settings screen was
     * opened from a navigation attempt rather than from the initial check.
     */
    public boolean firstResume = true, waitingGpsSettings = false;
    /**
     * Raw event code that updateEventInfo maps through BackMirrorEvevtTypeEnum.getType; it is 0
     * when the extra is absent.
     */
    public int eventType;

    /**
     * 跳转当前页面
     */
    public static void launch(Context context, String eventId, int eventType, String eventName, String locTime, String locAddress, LatLng endLatLng) {
        // The extra keys here must match the ones readIntentExtras reads; endLatLng travels as a
        // Parcelable.
        Intent intent = new Intent(context, BackMirrorVehicleLocationActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("eventType", eventType);
        intent.putExtra("eventName", eventName);
        intent.putExtra("locTime", locTime);
        intent.putExtra("locAddress", locAddress);
        intent.putExtra("latlng", endLatLng);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_location_mirror);
        // The order matters: readIntentExtras must run before initMap, which places the vehicle
        // marker at targetLatLng. initMap must run before checkGpsAndPermission, because location
        // callbacks move myMarker and draw on aMap.
        readIntentExtras();
        initView();
        updateEventInfo();
        loadVehicleInfo();
        initMap();
        checkGpsAndPermission();
    }

    /**
     * Set by onActivityResult when the user comes back from GPS settings during a navigation
     * attempt, and consumed by onResumeFragments.
     */
    public boolean pendingNavi = false;

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // 在这里延时启动导航
        if (pendingNavi && waitingGpsSettings) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentMode == 0) {
                        startDrivingNavigation();
                    } else if (currentMode == 1) {
                        startWalkingNavigation();
                    }
                }
            }, 1000);
            pendingNavi = false;
            waitingGpsSettings = false;
        }
    }

    public final void readIntentExtras() {
        locTime = getIntent().getStringExtra("locTime");
        eventId = getIntent().getStringExtra("eventId");
        eventType = getIntent().getIntExtra("eventType", 0);
        eventName = getIntent().getStringExtra("eventName");
        address = getIntent().getStringExtra("locAddress");
        // Null when the extra is missing; the (0,0) check below then does nothing.
        targetLatLng = getIntent().getParcelableExtra("latlng");
        // 处理 (0,0) 坐标情况
        if (targetLatLng != null && targetLatLng.latitude == 0 && targetLatLng.longitude == 0) {
            targetLatLng = new LatLng(39.908626, 116.397413);
            address = "无定位信息";
            ToastUtils.showToast("此事件定位点为无效位置点");
        }

    }

    public final void initView() {
        typeText = findViewById(R.id.tv_backmirror_type);
        eventIcon = findViewById(R.id.iv_backmirror_eventtype);
        distanceText = (TextView) findViewById(R.id.txt_avl_distance);
        locationText = (TextView) findViewById(R.id.txt_avl_vehicle_location);
        timeText = (TextView) findViewById(R.id.txt_avl_data_time);
        realtimeTrackButton = findViewById(R.id.btn_realtime_track);
        drivingNaviButton = (ImageButton) findViewById(R.id.btn_navi_by_driving);
        walkNaviButton = (ImageButton) findViewById(R.id.btn_navi_by_walk);
        realtimeTrackButton.setOnClickListener(this);
        drivingNaviButton.setOnClickListener(this);
        walkNaviButton.setOnClickListener(this);
    }

    /**
     * 更新事件信息ui
     */
    public final void updateEventInfo() {
        // 0 means no icon. Codes that reach the default branch leave the icon from the layout in
        // place.
        int eventIconRes = 0;
        switch (BackMirrorEvevtTypeEnum.getType(eventType)) {
            case CAR_DRIVEING:
                eventIconRes = R.mipmap.location_icon_start;
                break;
            case HAND:
                eventIconRes = R.mipmap.location_icon_hand;
                break;
            case CAR_STOP:
                eventIconRes = R.mipmap.location_icon_stop;
                break;
            case STOP_POSITION:
                eventIconRes = R.mipmap.location_icon_place;
                break;
            case SOS:
                eventIconRes = R.mipmap.location_icon_sos;
                break;
            default:
                break;
        }
        // A null or empty name leaves the label text from the layout unchanged.
        if (!TextUtils.isEmpty(eventName)) {
            typeText.setText(eventName);
        }
        if (eventIconRes > 0) {
            eventIcon.setImageResource(eventIconRes);
        }
        timeText.setText("定位时间：" + locTime);
        locationText.setText(address);
    }

    public final void loadVehicleInfo() {
        // When no vehicle is in the session, plateNumber and vehicleId stay null and the toolbar
        // is left untouched. The real-time track button then passes "未知" as the plate.
        SessionVehicleInfoBean vehicleInfoBean = SessionManager.getInstance().getCurrentVehicle();
        if (vehicleInfoBean != null) {
            plateNumber = vehicleInfoBean.getPlatenumber();
            vehicleId = vehicleInfoBean.getVehicleid();
            // Loads the brand logo asynchronously into the toolbar title's left compound drawable.
            // The placeholder is shown in onLoadStarted and is replaced in onResourceReady.
            GlideHelper.with(this).asDrawable().load(CarLogo.getLogoUrlByCode(vehicleInfoBean.getBrandid()))
                    .placeholder(R.drawable.res_pic_car_empty)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            toolbarTitle
                                    .setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            System.out.println();
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            toolbarTitle
                                    .setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null);
                        }
                    });
            toolbarTitle.setText(plateNumber);
            toolbarTitle.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    // GPS检测
    public final void checkGpsAndPermission() {
        // GPS is checked first, and permission only when GPS is on. With GPS off, location does
        // not start until the user returns from settings (request code 10) or a later onResume
        // finds both conditions met.
        if (!isGpsEnabled()) {
            showGpsDialog();
        } else if (PermissionUtils.hasLocationPermission(this)) {
            startLocation();
        } else {
            // The result reaches onRequestPermissionsResult, which acts only on request code 0.
            PermissionUtils.requestLocationPermission(this);
        }
    }


    public final void showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new LosDialogFragment.LosDialogFragmentBuilder().setMessage(getString(R.string.please_open_gps))
                    .setListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 10 is the value onActivityResult matches. The negative
                            // button does nothing, so location stays off.
                            startActivityForResult(intent, 10);
                        }

                        @Override
                        public void doNegativeClick() {

                        }

                    }).build();
        }
        // Prevents showing the same fragment instance again while it is already attached.
        if (!gpsDialog.isAdded()) {
            gpsDialog.show(getSupportFragmentManager(), "GPS_Dialog");
        }
    }

    public boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a device with network location alone is treated as
        // having location off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    public final void initMap() {
        // The map fragment comes from the layout under id map, so setContentView must already have
        // run.
        TextureSupportMapFragment mapFragment = (TextureSupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        aMap = mapFragment.getMap();
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(true);
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        // 初始化标记
        myMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.amap_location_my))));
        aMap.addMarker(new MarkerOptions()
                .position(targetLatLng)
                .anchor(0.5f, 1f) //设置锚点。
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon_poi))));

    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        LogUtils.debug(TAG, "onLocationChanged start....");
        // A null location or a non-zero error code changes nothing: the marker, line and distance
        // keep their previous values.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                LogUtils.debug(TAG, "onLocationChanged succ");
                this.lastLocation = location;
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                //更新当前位置
                myMarker.setPosition(currentLatLng);
                // 设置地图级别
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                // The bounds cover both points with 40dp of padding, so the camera animates on
                // every fix to keep the user and the vehicle in view.
                boundsBuilder.include(currentLatLng);
                boundsBuilder.include(targetLatLng);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtils2.dpToPixels(40));
                aMap.animateCamera(cameraUpdate);


                //绘制路线
                if (routePolyline == null) {
                    // The line is a straight segment textured from a drawable, not a calculated
                    // route.
                    routePolyline = aMap.addPolyline(new PolylineOptions().add(currentLatLng, targetLatLng).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.video_location_map_line1)));
                    routePolyline.setWidth(ScreenUtils2.dpToPx(0.5f));
                } else {
                    List<LatLng> pointList = new ArrayList<>();
                    pointList.add(currentLatLng);
                    pointList.add(targetLatLng);
                    routePolyline.setPoints(pointList);
                }

                // The cut-off is strictly over 1000 m. For example, 2345 m becomes 2.345 and is
                // formatted with scale 1 plus "公里", while exactly 1000 m is still shown in metres.
                if (targetLatLng == null) {
                    distanceText.setText("未知");
                } else {
                    float distance = AMapUtils.calculateLineDistance(currentLatLng, targetLatLng); //单位：米
                    if (distance > 1000) {
                        distanceText.setText(NumberFormatUtils.formatWithScale(distance / 1000f, 1) + "公里");
                    } else {
                        distanceText.setText(NumberFormatUtils.formatFloat(distance) + "米");
                    }
                }
            } else {
                LogUtils.debug(TAG, "onLocationChanged fail");
            }
        }
        LogUtils.debug(TAG, "onLocationChanged end....");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Later resumes restart updates only when both GPS and permission are present; nothing
        // here shows a dialog or asks for permission.
        if (firstResume) {
            firstResume = false;
        } else {
            if (isGpsEnabled() && PermissionUtils.hasLocationPermission(BackMirrorVehicleLocationActivity.this)) {
                startLocation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop whenever the screen is paused; lastLocation keeps the last fix.
        stopLocation();
    }

    public final void startLocation() {
        // The helper is created once with this activity as its callback, and start is called on
        // every call.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(BackMirrorVehicleLocationActivity.this, this);
        }
        locationHelper.start();
    }

    public final void stopLocation() {
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_poi_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shareLocation();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void shareLocation() {
        // Sharing needs the network and a non-(0,0) target; either failure returns before any
        // dialog work.
        if (!NetworkUtils.checkNetwork()) {
            return;
        }

        if (targetLatLng == null || !isValidLatLng(targetLatLng)) {
            ToastUtils.showToast("未获取到您的车辆位置,暂时无法分享");
            return;
        }

        // The arguments are rebuilt on every share, from the BackMirror share type, the event id
        // and the vehicle id.
        Bundle args = ShareBuilder
                .withStyle(0)
                .setShareParams(
                        SharedEnum.BackMirror.getType(),
                        eventId,
                        vehicleId,
                        "", "", "removeSimulated").fillDefaults();
        // An existing dialog is updated in place. If update throws ShareDialogUpdateException, a
        // new dialog takes its place with the same arguments.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setArguments(args);
        } else {
            try {
                shareDialog.update(args);
            } catch (ShareDialogUpdateException e) {
                // 更新失败则重新创建
                shareDialog = new ShareDialog();
                shareDialog.setArguments(args);
            }
        }
        shareDialog.show(getSupportFragmentManager(), "Dialog");

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_realtime_track) {
            RealTimeDrivingActivity.start(BackMirrorVehicleLocationActivity.this,
                    vehicleId, TextUtils.isEmpty(plateNumber) ? "未知" : plateNumber);
        } else if (viewId == R.id.btn_navi_by_driving) {
            // currentMode is stored before starting so that onResumeFragments can replay the same
            // choice after a GPS settings detour.
            currentMode = 0;
            startDrivingNavigation();
        } else if (viewId == R.id.btn_navi_by_walk) {
            currentMode = 1;
            startWalkingNavigation();
        }

    }

    /**
     * -1 means no navigation chosen yet, 0 means driving and 1 means walking.
     */
    public int currentMode = -1;

    /**
     * 导航参数封装
     */
    public final NaviParams buildNaviParams() {
        // Returns null for a missing or (0,0) target; callers test it together with the target
        // itself.
        if (targetLatLng != null  && isValidLatLng(targetLatLng)) {
            NaviParams params = new NaviParams();
            params.setName("车辆位置");
            params.setEndLat(targetLatLng.latitude);
            params.setEndLng(targetLatLng.longitude);
            return params;
        }
        return null;
    }


    public boolean withinWalkRange = false;

    public final void startWalkingNavigation() {
        NaviParams params = buildNaviParams();
        // Checks run in order: target, network, GPS, then permission. Only the GPS failure marks
        // navigation for replay after settings.
        if (params == null || targetLatLng == null || !isValidLatLng(targetLatLng)) {
            ToastUtils.showToast("没法儿到那去");
            return;
        }

        // 1. 网络检查
        if (!NetworkUtils.checkNetwork()) {
            return;
        }
        // 2. GPS 检测
        if (!isGpsEnabled()) {
            waitingGpsSettings = true;
            showGpsDialog();
            return;
        }

        // 3. 定位权限检测
        if (!PermissionUtils.hasLocationPermission(this)) {
            ToastUtils.showToast("请开启定位权限");
            return;
        }

        //比较当前位置与目的地位置距离
        withinWalkRange = true;
        try {
            LatLng startLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            float dis = AMapUtils.calculateLineDistance(targetLatLng, startLatLng);
            // Uses straight-line distance with a 10 km limit. For example, 12,000 m sets the flag
            // false and offers driving instead, while 8,000 m starts walking navigation.
            if (dis > 10 * 1000) {// 超过10公里
                withinWalkRange = false;
            } else {
                withinWalkRange = true;
            }
        } catch (Exception e

        ) {
        }

        if (!withinWalkRange) {
            // The positive button rebuilds the parameters and starts driving navigation; the
            // negative button only dismisses the dialog.
            LosDialogFragment fragment = LosDialogFragment.newInstance("",
                    "步行导航距离太远,建议驾车导航", "取消", "驾车导航");
            fragment.setListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {
                    NaviParams params = buildNaviParams();
                    if (params != null) {
                        NaviLauncher.from(BackMirrorVehicleLocationActivity.this).startDrivingNavi(params);
                    }

                }

                @Override
                public void doNegativeClick() {

                }
            });


            fragment.show(getSupportFragmentManager(), "dialog");
        } else {
            NaviLauncher.from(this)
                    .startWalkingNavi(params);
        }

    }

    /**
     * Runs the same checks as walking navigation, without the distance test.
     */
    public final void startDrivingNavigation() {
        NaviParams params = buildNaviParams();
        if (params == null || targetLatLng == null || !isValidLatLng(targetLatLng)) {
            ToastUtils.showToast("没法儿到那去");
            return;
        }
        // 1. 网络检查
        if (!NetworkUtils.checkNetwork()) {
            return;
        }
        // 2. GPS 检测
        if (!isGpsEnabled()) {
            waitingGpsSettings = true;
            showGpsDialog();
            return;
        }
        // 3. 定位权限检测
        if (!PermissionUtils.hasLocationPermission(this)) {
            ToastUtils.showToast("请开启定位权限");
            return;
        }

        NaviLauncher.from(this)
                .startDrivingNavi(params);
    }


    // 检查 LatLng 是否有效
    public final boolean isValidLatLng(LatLng latLng) {
        // Only null and exact (0,0) are rejected; coordinates outside the valid range are not
        // checked.
        return latLng != null && !(latLng.latitude == 0 && latLng.longitude == 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read, and GPS state is queried again instead. After a navigation
        // attempt, only pendingNavi is set; the replayed navigation does its own checks.
        if (requestCode == 10) {
            if (waitingGpsSettings) {
                pendingNavi = true;
            } else {
                if (isGpsEnabled()) {
                    if (PermissionUtils.hasLocationPermission(BackMirrorVehicleLocationActivity.this)) {
                        startLocation();
                    } else {
                        PermissionUtils.requestLocationPermission(this);
                    }
                } else {
                    ToastUtils.showToast("定位服务未开启");
                }
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is not read; the permission is queried again to decide between starting
        // location and showing a toast.
        if (requestCode == 0) {
            if (PermissionUtils.hasLocationPermission(BackMirrorVehicleLocationActivity.this)) {
                startLocation();
            } else {
                ToastUtils.showToast("缺少定位权限");
            }
        }

    }
}
