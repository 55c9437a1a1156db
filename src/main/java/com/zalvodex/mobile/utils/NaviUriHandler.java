package com.zalvodex.mobile.utils;

import android.content.Context;
import android.net.Uri;

import com.zalvodex.mobile.amap.entity.NaviParams;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

public class NaviUriHandler {
    /**
     * Only the "startNav" host is handled. Coordinates that are missing or fail to parse end the call silently
     * with no navigation; title and desc may be null.
     */
    public static void handleNavigationUri(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        String host = uri.getHost();
        if ("startNav".equals(host)) {
            // navigation
            try {
                double endLat = Double.parseDouble(uri.getQueryParameter("navLat"));
                double endLng = Double.parseDouble(uri.getQueryParameter("navLng"));
                String name = uri.getQueryParameter("title");
                String address = uri.getQueryParameter("desc");
                NaviParams params = new NaviParams();
                params.setEndLat(endLat);
                params.setEndLng(endLng);
                params.setName(name);
                params.setAddress(address);
                NaviLauncher.getInstance(context).startNavigation(params);
            } catch (NumberFormatException | NullPointerException e) {
            }
        }
    }
}
