/*
 * Request body for a track between starttime and endtime for one vehicle and device type, plus the
 * shared header.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class DurationTrackRequest extends BaseHeader {
    private String vehicleid;
    private int devicetype;
    private String starttime;
    private String endtime;

    /**
     * Arguments run start, end, device type, vehicle id, which is not the field order.
     */
    public DurationTrackRequest(String starttime, String endtime, int devicetype, String vehicleid) {
        this.starttime = starttime;
        this.endtime = endtime;
        this.devicetype = devicetype;
        this.vehicleid = vehicleid;
    }
}
