/*
 * Response bean wrapping one PassengerInfo, mirroring how DriverHomeResponse wraps a single
 * DriverInfo.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.PassengerInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 乘客个人主页信息
 */
public class PassengerHomeResponse extends ApiResponseBean {
    public PassengerInfo passengerinfo; // 乘客个人信息
}
