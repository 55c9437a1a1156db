/*
 * Wraps an AMap location client in one of two modes picked by the constructor. For the e-dog
 * service it locates every second and reports each result. For a NaviStateListener it locates once
 * and hands over that result. In listener mode service and beepManager are null, and
 * onLocationChanged returns before touching them.
 */
package com.zalvodex.mobile.amap.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.zalvodex.mobile.amap.entity.EdogConfig;
import com.zalvodex.mobile.amap.service.BeepManager;
import com.zalvodex.mobile.amap.service.EdogService;

/**
 * The e-dog service's locating: each fix sends the speed (km/h) and whether GPS has a fix to the
 * client, and a beep marks the moment the fix is lost. For a navigation screen without a start
 * point it locates once and tells the screen where navigation starts.
 */
public class NaviSessionHelper implements AMapLocationListener {
    private final EdogService service;
    private final BeepManager beepManager;
    private final Context context;
    private final NaviStateListener listener;
    private AMapLocationClient client;
    private boolean hasFix;

    public NaviSessionHelper(EdogService service, BeepManager beepManager) {
        this.service = service;
        this.beepManager = beepManager;
        // The service also serves as the Context the location client is built from.
        this.context = service;
        this.listener = null;
    }

    public NaviSessionHelper(Context context, NaviStateListener listener) {
        this.service = null;
        this.beepManager = null;
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        try {
            client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(1000);
            // One-second updates apply only in service mode; with a listener the client stops
            // after the first result.
            option.setOnceLocation(listener != null);
            client.setLocationOption(option);
            client.setLocationListener(this);
            client.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A fix is a non-null result with error code 0; any other code counts as a lost fix.
        boolean fix = location != null && location.getErrorCode() == 0;
        if (listener != null) {
            if (fix) listener.onStartLocated(new NaviLatLng(location.getLatitude(), location.getLongitude()));
            else listener.onLocateFailed();
            return;
        }
        // Beeps only on the change from fix to no fix. hasFix starts false, so failures before the
        // first fix, or repeated failures, stay silent.
        if (hasFix && !fix) beepManager.playBeep();
        hasFix = fix;
        service.sendMessage(EdogConfig.MessageType.EDOG_MSG_GPS, fix);
        if (fix) {
            // Speed arrives in m/s and is sent as whole km/h: 13.9 m/s × 3.6 = 50.04, rounded to
            // 50.
            service.sendMessage(EdogConfig.MessageType.EDOG_MSG_SPEED, String.valueOf(Math.round(location.getSpeed() * 3.6f)));
        }
    }
}
