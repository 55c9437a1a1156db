/*
 * Carries a device code and a vehicle id, and also a mobile and a check code when the
 * four-argument constructor is used. All four fields are private and have no getters.
 */
package com.zalvodex.mobile.retrofit.vehicle.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

/**
 * 更换新设备
 */
public class UpdateDeviceRequest extends BaseHeader {
    private String devicecode;
    private String vehicleid;
    private String mobile;
    private String checkcode;


    /**
     * In the two-argument form, mobile and checkcode stay null.
     */
    public UpdateDeviceRequest(String devicecode, String vehicleid) {
        this.devicecode = devicecode;
        this.vehicleid = vehicleid;
    }

    public UpdateDeviceRequest(String devicecode, String vehicleid, String mobile, String checkcode) {
        this.devicecode = devicecode;
        this.vehicleid = vehicleid;
        this.mobile = mobile;
        this.checkcode = checkcode;
    }
}
