package com.zalvodex.mobile.amap.helper;

import com.amap.api.navi.model.NaviLatLng;

/**
 * Told by NaviSessionHelper where the navigation starts: the first location fix, or that none
 * came.
 */
public interface NaviStateListener {
    void onStartLocated(NaviLatLng start);

    void onLocateFailed();
}
