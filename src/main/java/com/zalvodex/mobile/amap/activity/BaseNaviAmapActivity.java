/*
 * Base for in-app navigation screens built on AMapNaviView, which subclasses set up by calling
 * initLayout. That call inflates the layout, registers the shared NaviEventHandler with AMapNavi
 * and starts it, then wires the navigation view to the shared NaviController, and finally runs the
 * initData and initListeners hooks. While resumed, one cached MapNaviListener is attached to the
 * controller, and onDestroy releases the controller and destroys the event handler. Many listener
 * and navigation hooks are empty here for subclasses to fill, and back presses ask for
 * confirmation.
 */
package com.zalvodex.mobile.amap.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.controller.NaviCallback;
import com.zalvodex.mobile.amap.controller.NaviController;
import com.zalvodex.mobile.amap.helper.NaviEventHandler;
import storage.StorageUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

/**
 * 自定义导航基类
 */

public class BaseNaviAmapActivity extends BaseNewGpsActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AMapNaviViewListener {
    public static final String TAG = BaseNaviAmapActivity.class.getSimpleName();
    protected AMapNaviView naviView;
    protected AMap map;

    protected NaviController naviController;
    protected NaviCallback naviCallback;

    protected int routeId;
    protected NaviLatLng startLatLng;
    protected NaviLatLng endLatLng;

    protected boolean isNaviStarted = false;

    /**
     * Defaults kept for subclasses; nothing in this class reads tilt, bearing, zoomLevel,
     * isLocked, mapMode, isFollowing or delayMillis.
     */
    protected float tilt = 0f;
    protected float bearing = 0f;
    protected float zoomLevel = 16f;

    protected boolean isLocked = false;
    protected int mapMode = 1;
    public boolean isFollowing = true;

    protected int delayMillis = 1500;

    public void initLayout(int layoutResID, Bundle savedInstanceState) {
        // The layout must be inflated first, because initNaviView looks up R.id.navi_view in it.
        super.setContentView(layoutResID);
        // 设置离线地图下载时所文件路径
        MapsInitializer.sdcardDir = StorageUtils.getSdcardDir();
        // The event handler is set up before the view and controller are wired, and the two
        // subclass hooks run last so they can already use naviView, map and naviController.
        initNavi();
        initNaviView(savedInstanceState);
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
        // The lazily created callback is the same object here and in onPause, so each add is
        // matched by a remove of that same instance.
        naviController.addNaviCallback(getNaviCallback());
        naviController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
        naviController.removeNaviCallback(getNaviCallback());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // Releases the shared controller and destroys the shared event handler, undoing what
        // initNavi and initNaviView set up.
        naviController.release();
        NaviEventHandler.getInstance(this).destroy();
    }

    public void initNaviView(Bundle savedInstanceState) {
        naviController = NaviController.getInstance(this);
        naviView = findViewById(R.id.navi_view);
        // The view gets the saved state here, and onSaveInstanceState writes the view's state into
        // the outgoing bundle, so view state survives recreation.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        map = naviView.getMap();
    }

    public void initData() {
    }

    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    private void initNavi() {
        NaviEventHandler handler= NaviEventHandler.getInstance(this);
        handler.init();
        try {
            // If registration throws AMapException, the stack trace is printed and setup goes on,
            // so the handler is still started even though it was not added as a navigation
            // listener.
            AMapNavi.getInstance(getApplicationContext()).addAMapNaviListener(handler);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Hardware volume keys then adjust the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        NaviEventHandler.getInstance(this).start();
    }

    private NaviCallback getNaviCallback() {
        if (naviCallback == null) {
            naviCallback = new MapNaviListener(this, BaseNaviAmapActivity.this);
        }
        return naviCallback;
    }

    public void onNaviReady() {
    }

    public void onRouteReady() {
    }

    public void onStartNavi() {
    }

    public void onStopNavi() {
    }

    public void onRelease() {
    }

    public void updateMapMode() {
    }

    /**
     * 方法: 判断传入的经纬度坐标是否合法<br>
     */
    public boolean isValidLatLng(NaviLatLng latLng) {
        // Rejects null and the exact point (0, 0), and bounds latitude to [-90, 90] and longitude
        // to [-180, 180], edges included; for example (39.9, 116.4) passes, (0, 0) fails, and (91,
        // 10) fails on latitude.
        return latLng != null && (latLng.getLatitude() != 0 || latLng.getLongitude() != 0)
                && !(latLng.getLatitude() > 90) && !(latLng.getLatitude() < -90)
                && !(latLng.getLongitude() > 180) && !(latLng.getLongitude() < -180);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LosDialogFragment dialog = LosDialogFragment.newInstance("信息提示", getString(R.string.isStopNavi));
            dialog.setOnConfirmListener(new NaviViewListener(BaseNaviAmapActivity.this));
            dialog.show(getSupportFragmentManager(), "dialog");
            // Returning true consumes the back key, so the screen stays open; leaving is left to
            // the dialog's confirm listener.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int naviMode) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onMapTypeChanged(int mapType) {
    }

    @Override
    public void onNaviViewShowMode(int showMode) {
    }

    public void setBridge(BaseNaviAmapActivity bridge) {
        // Wraps this activity and the given one in a NaviHelper stored in bridge; nothing in this
        // class reads bridge.
        this.bridge = new NaviHelper(this, bridge);
    }

    protected NaviHelper bridge;
}
