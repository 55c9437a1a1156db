/*
 * Holds a vehicle id and start and end time strings in public fields over BaseHeader.
 */
package com.zalvodex.mobile.retrofit.trip.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

/**
 *描述：确定生成行程凭证请求
 */
public class CreateTripVoucherByDurationRequest extends BaseHeader {

    public String starttime;

    public String endtime;

    public String vehicleid;

    /**
     * Takes vehicleid first, then starttime and endtime, and stores the times unchecked.
     */
    public CreateTripVoucherByDurationRequest(String vehicleid, String starttime,String endtime) {
        this.vehicleid = vehicleid;
        this.starttime = starttime;
        this.endtime = endtime;
    }

}
