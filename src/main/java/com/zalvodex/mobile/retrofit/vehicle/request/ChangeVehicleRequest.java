/*
 * Gathers the new VehicleInfo together with a login mobile and a check code over BaseHeader. All
 * three fields are private and are set only through the constructor, and there are no getters.
 */
package com.zalvodex.mobile.retrofit.vehicle.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

/**
 * 更换新车请求
 */
public class ChangeVehicleRequest extends BaseHeader {
    /**
     * 新车
     */
    private VehicleInfo vehicle;
    /**
     * mobile	String	N	登录手机
     */
    private String mobile;
    /**
     * checkcode	String	N	验证码，需要进行短信验证时需要
     */
    private String checkcode;

    public ChangeVehicleRequest(VehicleInfo vehicle, String mobile, String checkcode) {
        this.vehicle = vehicle;
        this.mobile = mobile;
        this.checkcode = checkcode;
    }
}
