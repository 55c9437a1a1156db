/*
 * Request body for nearby users, holding longitude and latitude as strings plus the shared header.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class NearUserRequest extends BaseHeader {

    private String lon;
    private String lat;

    public NearUserRequest(String lon, String lat) {
        this.lon = lon;
        this.lat = lat;
    }
}
