/*
 * Hosts an AMap MapView and sets the pattern for map screens. setupPage sets the layout, builds
 * the map, then calls the initListener hook, the location listener setup and the onMapReady hook,
 * in that order, so each hook sees a ready aMap. The current position is kept in location, fed
 * both by the map's own location listener and by the LocationHelper callback. The first fix from
 * either source zooms once to level 17. The lock-car button switches the location style from type
 * 6 to type 2, and any map touch or pause switches it back.
 */
package com.zalvodex.mobile.amap.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import location.LocationHelper;
import storage.StorageUtils;

public class BaseAmapActivity extends BaseGpsActivity implements LocationHelper.LocationCallback, AMap.OnMapTouchListener {
    public MapView mapView;
    public AMap aMap;
    public UiSettings uiSettings;
    public MyLocationStyle locationStyle;
    public AMapLocation location;
    public ImageView zoomOutButton;
    public ImageView zoomInButton;
    public LocationHelper locationHelper;
    public int locationIcon = R.mipmap.amap_location_my;
    public AMap.OnMyLocationChangeListener locationChangeListener;
    /**
     * Shared by both location paths, so only the very first fix from either one triggers the
     * one-time zoom.
     */
    public boolean firstLocate = true;
    /**
     * Navigation destination, written and read by BasePoiAmapActivity.
     */
    public double destLat;
    public double destLng;
    public NaviPoiBean naviPoi;


    public void moveCameraToLatLng(LatLng latLng) {

        // Always animates at zoom 17, whatever the current zoom is.
        animateCameraTo(latLng, 17.0f);
    }

    /**
     * 自动移动视角到相应位置
     *
     * @param latLng
     * @param zoom   如果小于0，则采用之前的zoom值
     */
    public void animateCameraTo(LatLng latLng, float zoom) {
        if (latLng == null) {
            return;
        }
        // The camera is read once. If it is null, the zoom passed in is used unchanged (even when
        // negative) and the bearing is 0. Tilt is always reset to 0. Example: zoom -1 with the
        // camera at 14.5 and bearing 30 animates to 14.5 and keeps bearing 30.
        CameraPosition camera = aMap.getCameraPosition();
        if (zoom < 0 && camera != null) {
            zoom = aMap.getCameraPosition().zoom;
        }

        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, camera != null ? camera.bearing : 0)));
    }

    public void initMapView(Bundle savedInstanceState) {
        mapView = findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before getMap is used. The lifecycle
        // overrides below forward the remaining callbacks.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomControlsEnabled(false);

        zoomOutButton = findViewById(R.id.btn_zoom_small);
        zoomInButton = findViewById(R.id.btn_zoom_big);
        // The zoom buttons may be absent from a layout. When present, their clicks reach onClick
        // in this class.
        if (zoomOutButton != null)
            zoomOutButton.setOnClickListener(this);
        if (zoomInButton != null)
            zoomInButton.setOnClickListener(this);


        // Every map touch goes to onTouch, which ends a car lock.
        aMap.setOnMapTouchListener(this);
        locationStyle = new MyLocationStyle();
        locationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
        locationStyle.radiusFillColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的填充颜色的方法。
        // Reads locationIcon at this point, so initContentView must assign it before setupPage
        // runs.
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(locationIcon));
//设置定位蓝点的Style

        locationStyle.myLocationType(6);
        // Starts in style type 6. enableCarLock switches to type 2 and showLocationOnly restores
        // type 6.
        aMap.setMyLocationStyle(locationStyle);

        aMap.setMyLocationEnabled(true);
    }

    public void initListener() {
    }

    public void onMapReady() {
    }


    /** setupPage with the icon that marks the user's own location. */
    public void initContentView(int layoutId, Bundle savedInstanceState, int locationIcon) {
        // Must be assigned before setupPage, because initMapView builds the location icon from it.
        this.locationIcon = locationIcon;
        setupPage(layoutId, savedInstanceState);
    }

    public void setupPage(int layoutId, Bundle savedInstanceState) {
        // The layout must be set first so the findViewById calls in initMapView find the map and
        // buttons.
        super.setContentView(layoutId);

        // Assigned before initMapView creates the map.
        MapsInitializer.sdcardDir = StorageUtils.getSdcardDir();
        initMapView(savedInstanceState);
        initListener();
        setupLocationListener();
        onMapReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();

        // Leaving the screen always drops a car lock back to style type 6.
        releaseCarLock();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    public void setupLocationListener() {
        // Created only once. Later calls re-register the same instance.
        if (locationChangeListener == null)
            locationChangeListener = new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    if (location == null) {
                        return;
                    }
                    // The first fix is wrapped in a new AMapLocation. Later fixes are copied into
                    // that same object, so any holder of the reference sees the update.
                    if (BaseAmapActivity.this.location == null) {
                        BaseAmapActivity.this.location = new AMapLocation(location);
                    } else {
                        BaseAmapActivity.this.location.set(location);
                    }
                    if (firstLocate) {//第一次自动将地图移动到定位位置
                        firstLocate = false;
                        // Runs 500 ms later and only changes the zoom level, not the map centre.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
                            }
                        }, 500);
                    }
                }
            };
        aMap.setOnMyLocationChangeListener(locationChangeListener);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only successful fixes (error code 0) replace the stored location. A failed fix leaves
        // the previous one in place.
        if (location != null && location.getErrorCode() == 0) {
            this.location = location;
            if (firstLocate) {//第一次自动将地图移动到定位位置
                firstLocate = false;
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Switches the location style to type 2 until a touch or pause reverts it.
        if (v.getId() == R.id.btn_lock_car) {
            //锁定车辆
            enableCarLock();
        } else if (v.getId() == R.id.btn_zoom_small) {
            //缩小地图
            if (aMap != null) {
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
            }
        } else if (v.getId() == R.id.btn_zoom_big) {
            //放大地图
            if (aMap != null) {
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
            }
        }
    }


    /**
     * Same as enableCarLock.
     */
    public void lockCar() {
        enableCarLock();
    }

    public void enableCarLock() {
        locationStyle.myLocationType(2);
        aMap.setMyLocationStyle(locationStyle);
    }

    public void releaseCarLock() {
        showLocationOnly();
    }

    public void showLocationOnly() {
        locationStyle.myLocationType(6);
        aMap.setMyLocationStyle(locationStyle);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // A touch reverts the style only while the lock (type 2) is active, so panning the map
        // ends the lock.
        if (locationStyle != null && locationStyle.getMyLocationType() == 2) {
            showLocationOnly();
        }
    }
}
