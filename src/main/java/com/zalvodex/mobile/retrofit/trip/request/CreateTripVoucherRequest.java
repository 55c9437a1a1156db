/*
 * Carries a trip id and a vehicle id in public fields over BaseHeader. The constructor takes
 * tripid first and stores both values unchecked.
 */
package com.zalvodex.mobile.retrofit.trip.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

/**
 *描述：创建行程凭证请求
 */
public class CreateTripVoucherRequest extends BaseHeader {

    public String tripid;

    public String vehicleid;

    public CreateTripVoucherRequest(String tripid, String vehicleid) {
        this.tripid = tripid;
        this.vehicleid = vehicleid;
    }

}
