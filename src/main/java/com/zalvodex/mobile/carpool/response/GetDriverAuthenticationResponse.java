/*
 * Response extending ApplyResponse, so next to the inherited id it returns the driving licence, ID
 * card and vehicle licence records plus an integer audit status.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.DrivingLicense;
import com.zalvodex.mobile.carpool.entity.IdCard;
import com.zalvodex.mobile.carpool.entity.VehicleLicense;

/**
 * 车主认证资料获取
 */
public class GetDriverAuthenticationResponse extends ApplyResponse {
    public DrivingLicense drivinglicense; // 驾驶证信息
    public IdCard idcard; // 身份证信息
    public int auditstatus; // 审核状态
    public VehicleLicense vehiclelicense; // 车辆行驶证
}
