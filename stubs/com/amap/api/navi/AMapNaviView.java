// Stand-in for the map SDK's AMapNaviView: its guidance view needs the native engine; this one is a plain map (the SDK's MapView) with the view's lifecycle.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

/**
 * Lifecycle calls and getMap pass straight to the inner map view. Unlike the SDK, setNaviMode and
 * recoverLockMode do nothing here.
 */
public class AMapNaviView extends FrameLayout {
    private final MapView mapView;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void onCreate(Bundle state) {
        mapView.onCreate(state);
    }

    public final void onResume() {
        mapView.onResume();
    }

    public final void onPause() {
        mapView.onPause();
    }

    public final void onDestroy() {
        mapView.onDestroy();
    }

    public final void onSaveInstanceState(Bundle state) {
        mapView.onSaveInstanceState(state);
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    /** no guidance here, so no guidance-view events */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }

    public void setNaviMode(int mode) {
    }

    public AMapNaviViewOptions getViewOptions() {
        return options;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
    }

    public void recoverLockMode() {
    }
}
