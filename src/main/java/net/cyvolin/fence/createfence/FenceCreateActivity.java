/*
 * Lets the user frame an area on an AMap map and passes that framed rectangle, as four
 * coordinates, to FenceEditActivity. Setup runs from initDataFromBundle, which creates the map,
 * requests location permission and wires the toolbar, location switch and search bar, then calls
 * initListener to register the location and map-loaded callbacks. Vehicle positions loaded by
 * FenceCreateViewModel reach the observer set in initContent. The car position, the device's last
 * location and the mapLoaded flag are shared by that observer, onMapLoaded and onMyLocationChange,
 * so whichever of them runs with enough data places the car marker and centers the camera. The map
 * view's lifecycle is forwarded in onResume, onPause and onDestroy.
 */
package net.cyvolin.fence.createfence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.io.Serializable;
import java.util.List;

import permission.PermissionRequester;

import net.cyvolin.api.home.entity.PositionInfo;
import net.cyvolin.api.user.entity.AuthMemberInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.fence.R;
import net.cyvolin.fence.databinding.FenceActivityCreatefenceBinding;
import net.cyvolin.fence.fenceedit.FenceEditActivity;

/**
 *
 * Description  新建电子围栏
 *
 */
@Route(path = "/fence/CreateFenceActivity")
public class FenceCreateActivity extends BaseMvvmActivity<FenceActivityCreatefenceBinding, FenceCreateViewModel> implements
        AMap.OnMyLocationChangeListener {

    /**
     * Fallback camera target used by centerMapOnLocation when there is no device location, or when
     * the car position is valid.
     */
    public static final LatLng DEFAULT_LOCATION = new LatLng(39.915168, 116.403875);

    public AMap map;
    public MyLocationStyle locationStyle;
    /**
     * 是否加载完成
     */
    public boolean mapLoaded = false;

    public String vehicleId;
    public int positionType;
    /**
     * Set by the positions observer when an entry matches vehicleId, and read again in onMapLoaded
     * if the map was not ready at that time.
     */
    public PositionInfo carPosition;
    /**
     * Created on the first search result and then only moved, so at most one search marker is on
     * the map.
     */
    public Marker poiMarker;
    /**
     * Cleared by the first location fix, so the delayed zoom and the initial centering in
     * onMyLocationChange happen once.
     */
    public boolean firstLocation = true;
    /**
     * Created from the first fix and then updated in place; null until a fix arrives, which
     * disables the search bar's city and coordinate extras and the switch's "my location" move.
     */
    public AMapLocation lastLocation;
    public MapView mapView = null;
    public List<AuthMemberInfo> authMembers;
    public boolean care;
    public float zoomLevel;

    @Override
    public void initView() {
    }


    /**
     * 跳转本页面
     *
     * @param vehicleid   车辆ID
     * @param authMembers 共享车主
     * @param requestCode 请求码
     */
    public static void startCreateFence(Activity activity, String vehicleid, int ptype, List<AuthMemberInfo> authMembers, boolean care, int requestCode) {
        // initData reads these extras back under the same keys. The member list must be
        // Serializable at runtime, or the cast throws.
        Intent intent = new Intent(activity, FenceCreateActivity.class);
        intent.putExtra("key_vehicleid", vehicleid);
        intent.putExtra("key_ptype", ptype);
        intent.putExtra("key_Authusers", (Serializable) authMembers);
        intent.putExtra("key_care", care);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public int getToolbarLayoutId() {
        return com.cyvolin.base.R.layout.base_layout_toolbar_center_title_right_btn;
    }


    /**
     * Starts the position request; the result reaches the observer registered in initContent.
     */
    @Override
    public void processIntent(Intent intent) {
        viewModel.loadPositions("0");
    }

    @Override
    public void initData() {
        // Missing extras fall back to null for the id and the list, 0 for the type and false for
        // care.
        vehicleId = getIntent().getStringExtra("key_vehicleid");
        positionType = getIntent().getIntExtra("key_ptype", 0);
        care = getIntent().getBooleanExtra("key_care", false);
        authMembers = (List<AuthMemberInfo>) getIntent().getSerializableExtra("key_Authusers");
    }

    @SuppressLint("AutoDispose")
    @Override
    public void initDataFromBundle(Bundle savedInstanceState) {
        super.initDataFromBundle(savedInstanceState);

        mapView = binding.mapView;
        // The MapView must get onCreate with the saved state before getMap is called on it.
        binding.mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = binding.mapView.getMap();
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            map.getUiSettings().setRotateGesturesEnabled(false);
        }
        //初始化显示定位点
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(5);
        map.setMyLocationStyle(locationStyle);

        PermissionRequester rxPermissions = new PermissionRequester(this);
        // The permission result is passed to enableMyLocation, so the location layer and its
        // location callbacks start only once both permissions are granted.
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).
                subscribe(this::enableMyLocation);

        ((Button) findViewById(R.id.res_btn_toolbar_end)).setText("下一步");
        findViewById(R.id.res_btn_toolbar_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture view's screen rectangle is converted with the current projection, so
                // the coordinates match what the user sees at the moment of the tap.
                String latLngs = rectToCoordinates(binding.captureView.getCaptureRect(), map.getProjection());
                // Request code 0x4001 is answered in onActivityResult by finishing this screen
                // with RESULT_OK.
                FenceEditActivity.startAddFence(FenceCreateActivity.this, vehicleId, positionType, latLngs, authMembers,
                        0, care, 0x4001);
            }
        });

        binding.locationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the map has loaded do nothing.
                if (!mapLoaded) {
                    return;
                }
                // Checked moves to the car, unchecked to the device. The zoom never drops below
                // 17: with zoomLevel 0 the target zoom is 17, with 18 it stays 18; tilt and
                // bearing are kept.
                if (binding.locationSwitch.isChecked()) {
                    if (isValidPosition(carPosition)) {
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                new LatLng(carPosition.lat, carPosition.lon), zoomLevel > 17 ? zoomLevel : 17,
                                map.getCameraPosition().tilt,
                                map.getCameraPosition().bearing
                        )), null);
                    } else {
                        ToastUtils.show("无法获取您车辆位置");
                    }
                } else {
                    if (lastLocation != null) {
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                                zoomLevel > 17 ? zoomLevel : 17,
                                map.getCameraPosition().tilt,
                                map.getCameraPosition().bearing
                        )), null);
                    } else {
                        ToastUtils.show("无法获取您当前位置，请打开您的GPS开关");
                    }
                }
            }
        });

        binding.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 201 brings the chosen point back to onActivityResult. City and
                // coordinates are sent only when a location fix exists.
                if (lastLocation != null) {
                    ARouter.getInstance().build("/old/FencePoiSearchActivity")
                            .withString("cityName", lastLocation.getCity())
                            .withDouble("lat", lastLocation.getLatitude())
                            .withDouble("lng", lastLocation.getLongitude())
                            .navigation(FenceCreateActivity.this, 201);
                } else {
                    ARouter.getInstance().build("/old/FencePoiSearchActivity")
                            .navigation(FenceCreateActivity.this, 201);
                }

            }
        });

        initListener();
    }

    @Override
    public void initContent() {
        // Picks this vehicle's entry from the list. A null or empty list, or no matching vhicleid,
        // centers on the device or default location. A match before the map loads is only stored,
        // for onMapLoaded to use. A match with an invalid position after load breaks out of the
        // loop and also falls back to centering.
        viewModel.getPositions().observe(this, new Observer<PositionInfo[]>() {
            @Override
            public void onChanged(PositionInfo[] positionInfos) {
                if (positionInfos == null || positionInfos.length <= 0) {
                    centerMapOnLocation();
                } else {
                    //查找指定车辆的位置信息
                    for (int i = 0; i < positionInfos.length; i++) {
                        if (vehicleId.equals(positionInfos[i].vhicleid)) {
                            carPosition = positionInfos[i];
                            if (mapLoaded) {
                                if (!isValidPosition(carPosition)) {
                                    break;
                                }
                                addCarMarker();
                                animateCameraTo(new LatLng(carPosition.lat, carPosition.lon), null);
                                binding.captureView.updateCapture();
                            }
                            //地图未加载时，等地图加载后处理
                            return;
                        }
                    }
                    centerMapOnLocation();
                }
            }
        });
    }

    public final void initListener() {
        map.setOnMyLocationChangeListener(this);
        // Covers the case where positions arrived before the map finished loading; with no valid
        // car position it centers on the device or default location.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                if (isValidPosition(carPosition)) {
                    addCarMarker();
                    animateCameraTo(new LatLng(carPosition.lat, carPosition.lon), null);
                    binding.captureView.updateCapture();
                } else {
                    //车未上报信息，移动到定位点
                    centerMapOnLocation();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A search result with either coordinate at 0, or missing, is ignored for the camera and
        // the marker, but the capture is still refreshed.
        if (requestCode == 201) {
            if (data != null) {
                // Missing extras read as 0. The camera and the marker below move only when both
                // values are nonzero.
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                if (lat != 0 && lng != 0) {
                    animateCameraTo(new LatLng(lat, lng), null);
                }
                if (lat != 0 && lng != 0 && poiMarker == null) {
                    MarkerOptions options = new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_fence_poi))
                            .anchor(0.5f, 0.9f)
                            .title("")
                            .snippet("");
                    poiMarker = map.addMarker(options);
                } else if (lat != 0 && lng != 0) {
                    poiMarker.setPosition(new LatLng(lat, lng));
                }

                binding.captureView.updateCapture();
            }
        } else if (requestCode == 0x4001) {
            Intent retIntent = new Intent();
            // Tells the caller a fence was added; the value under this key is the int 1, not a
            // member list.
            retIntent.putExtra("key_Authusers", 1);
            setResult(RESULT_OK, retIntent);
            finish();
        }
    }

    /**
     * The location layer is turned on only when the permission is granted.
     */
    private void enableMyLocation(Boolean permission) throws Exception {
        if (permission) {
            map.setMyLocationEnabled(true);         // 可触发定位并显示当前位置
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 定位结果回调
     *
     * @param location
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Each fix refreshes lastLocation. Only the first one zooms to 17 after 500 ms and, when
        // the car has no valid position, centers on the device.
        if (location == null) {
            return;
        }
        if (lastLocation == null) {
            lastLocation = new AMapLocation(location);
        } else {
            lastLocation.set(location);
        }
        if (firstLocation) {
            firstLocation = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    map.moveCamera(CameraUpdateFactory.zoomTo(17));
                }
            }, 500);

            if (!isValidPosition(carPosition)) {
                //车未上报信息，移动到定位点
                centerMapOnLocation();
            }
        }
        new StringBuilder().append("定位").append(lastLocation.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    /**
     * Adds a new car marker on each call without removing earlier ones.
     */
    public final void addCarMarker() {
        if (carPosition == null) {
            return;
        }
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(carPosition.lat, carPosition.lon))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car))
                .anchor(0.5f, 0.9f)
                .title("")
                .snippet("");
        map.addMarker(options);
    }

    /**
     * Corners are read counter-clockwise from top-left: top-left, bottom-left, bottom-right,
     * top-right. Each becomes "longitude|latitude" and the four are joined with commas, giving
     * "lng|lat,lng|lat,lng|lat,lng|lat" with longitude first.
     */
    public final String rectToCoordinates(Rect rect, Projection projection) {
        LatLng[] latLngs = new LatLng[4];
        latLngs[0] = projection.fromScreenLocation(new Point(rect.left, rect.top));
        latLngs[1] = projection.fromScreenLocation(new Point(rect.left, rect.bottom));
        latLngs[2] = projection.fromScreenLocation(new Point(rect.right, rect.bottom));
        latLngs[3] = projection.fromScreenLocation(new Point(rect.right, rect.top));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(latLngs[i].longitude);
            builder.append("|");
            builder.append(latLngs[i].latitude);
            if (i != 3) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * 地址有效
     */
    public final boolean isValidPosition(PositionInfo positionInfo) {
        // Only a null position or one with both coordinates exactly 0 is rejected; lat 0 with lon
        // 116.4 counts as valid.
        return positionInfo != null && !(positionInfo.lat == 0 && positionInfo.lon == 0);
    }

    public final void animateCameraTo(final LatLng latLng, final AMap.CancelableCallback callback) {
        new StringBuilder().append("移动到中心点 lat").append(latLng.latitude);
        // The move is posted 800 ms later and then animates over 100 ms to zoom 17. Callers that
        // refresh the capture right after this call do so before the camera has moved, unless they
        // use the callback.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17), 100, callback);
            }
        }, 800);

    }

    public final void centerMapOnLocation() {
        // A device location is used only while the car has no valid position. Otherwise the camera
        // goes to DEFAULT_LOCATION, and the capture is refreshed 1000 ms after that animation
        // finishes; a cancelled animation skips the refresh.
        if (lastLocation != null && !isValidPosition(carPosition)) {
            animateCameraTo(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), null);
            binding.captureView.updateCapture();
        } else {
            animateCameraTo(DEFAULT_LOCATION, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    binding.captureView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.captureView.updateCapture();
                        }
                    }, 1000);

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
