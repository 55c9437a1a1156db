/*
 * Response bean wrapping one DriverInfo, mirroring how PassengerHomeResponse wraps a single
 * PassengerInfo.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.DriverInfo;
import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 车主个人主页信息
 */
public class DriverHomeResponse extends ApiResponseBean {
    public DriverInfo driverinfo; // 车主个人信息
}
